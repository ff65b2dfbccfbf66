/*
 * Mutable holder pairing a list of filters with an and/or CompositeFilterLogic value, built empty
 * and filled through setters, for example by a JSON mapper. Equality and hashing compare both
 * fields by value, so two instances with equal lists in the same order and the same logic are
 * equal.
 */
package it.obderel.pwm.bffe.api.search;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * List of filter clauses aggregated with and/or logic.
 */
public class CompositeFilter {

	private List<Filter<?>> filters;

	private CompositeFilterLogic logic;

	public List<Filter<?>> getFilters() {
		return filters;
	}

	public CompositeFilterLogic getLogic() {
		return logic;
	}

	public void setFilters(List<Filter<?>> filters) {
		this.filters = filters;
	}

	public void setLogic(CompositeFilterLogic logic) {
		this.logic = logic;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CompositeFilter that = (CompositeFilter) o;
		// logic is an enum, so == compares it correctly; Objects.equals treats two null filter
		// lists as equal.
		return Objects.equals(filters, that.filters) && logic == that.logic;
	}

	@Override
	public int hashCode() {
		return Objects.hash(filters, logic);
	}
	@Override
	public String toString() {
		return new StringJoiner(", ", CompositeFilter.class.getSimpleName() + "[", "]")
				.add("filters=" + filters)
				.add("logic=" + logic)
				.toString();
	}
}
