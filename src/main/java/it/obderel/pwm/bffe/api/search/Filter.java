/*
 * Holds one search filter clause. The value is generic, so a clause can carry a string, a number
 * or null. Equality and hash code cover all three parts, so two clauses match only when field,
 * operator and value all agree.
 */
package it.obderel.pwm.bffe.api.search;

import java.util.Objects;
import java.util.StringJoiner;

/**
 * Filter clause: a field compared with a value through an operator.
 */
public class Filter<T> {

	private String field;

	private FilterOperator operator;

	private T value;

	public String getField() {
		return field;
	}

	public FilterOperator getOperator() {
		return operator;
	}

	public T getValue() {
		return value;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setOperator(FilterOperator operator) {
		this.operator = operator;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Filter<?> that = (Filter<?>) o;
		// The operator is compared with ==. The value goes through Objects.equals, so two null
		// values (as for an isnull clause) are equal, but an Integer 3 and a Long 3 are not.
		return Objects.equals(field, that.field) && operator == that.operator && Objects.equals(value, that.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(field, operator, value);
	}

	@Override
	public String toString() {
		// Gives, for example, Filter[field=legalEntityId, operator=GREATER_EQUAL, value=3], the
		// form the search test looks for.
		return new StringJoiner(", ", Filter.class.getSimpleName() + "[", "]")
				.add("field=" + field)
				.add("operator=" + operator)
				.add("value=" + value)
				.toString();
	}
}
