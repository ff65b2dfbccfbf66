/*
 * Checks how search requests map to and from JSON through the application's ObjectMapper. A body
 * with an OR composite filter, paging and one sort is read into SearchParameters and compared with
 * an object built by hand. Operator and logic names are read whatever their case but written back
 * in lower case. Unknown names make reading fail.
 */
package it.obderel.pwm.bffe.api.search;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class SearchParametersTest {

	/**
	 * The operators appear in mixed case ("startswith", "GTE"), and the isnull clause has no
	 * value, which must read as null to match the expected filter.
	 */
	private static final String BODY = """
			{"filter":{"logic":"or","filters":[{"field":"lastName","operator":"startswith","value":"Ro"},\
			{"field":"legalEntityId","operator":"GTE","value":3},{"field":"nickName","operator":"isnull"}]},\
			"skip":20,"take":10,"sort":[{"field":"lastName","dir":"desc"}]}""";

	@Autowired
	private ObjectMapper objectMapper;

	/**
	 * Builds a clause through its setters, since Filter offers no constructor taking arguments.
	 */
	private static <T> Filter<T> filter(String field, FilterOperator operator, T value) {
		Filter<T> filter = new Filter<>();
		filter.setField(field);
		filter.setOperator(operator);
		filter.setValue(value);
		return filter;
	}

	@Test
	void bodyReadsIntoSearchParametersAndWritesBack() throws Exception {
		CompositeFilter compositeFilter = new CompositeFilter();
		compositeFilter.setLogic(CompositeFilterLogic.OR);
		compositeFilter.setFilters(List.of(
				filter("lastName", FilterOperator.STARTS, "Ro"),
				filter("legalEntityId", FilterOperator.GREATER_EQUAL, 3),
				filter("nickName", FilterOperator.NULL, null)));
		Sort sort = new Sort();
		sort.setField("lastName");
		sort.setDir("desc");
		SearchParameters expected = new SearchParameters();
		expected.setFilter(compositeFilter);
		expected.setSkip(20);
		expected.setTake(10);
		expected.setSort(List.of(sort));

		SearchParameters read = objectMapper.readValue(BODY, SearchParameters.class);

		// hasSameHashCodeAs checks that hashCode agrees with equals across the nested filters and
		// sort.
		assertThat(read).isEqualTo(expected).hasSameHashCodeAs(expected);
		assertThat(read.toString()).contains("Filter[field=legalEntityId, operator=GREATER_EQUAL, value=3]")
				.contains("Sort[field=lastName, dir=desc]");
		// Mutating the sort after it went into the expected list changes the expected object, so
		// the inequality shows that equality reaches into the sort elements.
		sort.setDir("asc");
		assertThat(read).isNotEqualTo(expected);
		// "GTE" in the body comes back as "gte", so written names are lower case whatever the
		// input case.
		assertThat(objectMapper.writeValueAsString(read)).contains("\"operator\":\"gte\"").contains("\"logic\":\"or\"");
	}

	@Test
	void unknownOperatorOrLogicIsRejected() {
		// The message is searched anywhere in the stack trace, so the check passes whether it sits
		// on the thrown exception or on one of its causes.
		assertThatThrownBy(() -> objectMapper.readValue("{\"filters\":[{\"field\":\"a\",\"operator\":\"like\"}]}", CompositeFilter.class))
				.hasStackTraceContaining("Invalid filter operator: like");
		assertThatThrownBy(() -> objectMapper.readValue("{\"logic\":\"xor\"}", CompositeFilter.class))
				.hasStackTraceContaining("Invalid filter logic: xor");
	}
}
