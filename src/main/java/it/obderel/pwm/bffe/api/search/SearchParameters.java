/*
 * Mutable bean grouping a composite filter, a list of sort entries and skip/take paging counts,
 * filled through setters. No field has a default, so any part the caller leaves out stays null and
 * users of this class must handle that. Equality, hashing and toString cover all four fields.
 */
package it.obderel.pwm.bffe.api.search;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Parameters for a complex search with filtering, results paging and results sort.
 */
public class SearchParameters {

	private CompositeFilter filter;
	/**
	 * Boxed so an absent value stays null instead of zero; no range check happens here, so a
	 * negative value is stored as given.
	 */
	private Integer skip;
	private List<Sort> sort;
	/**
	 * Also nullable and unchecked, the same as skip.
	 */
	private Integer take;

	public CompositeFilter getFilter() {
		return filter;
	}

	public Integer getSkip() {
		return skip;
	}

	public List<Sort> getSort() {
		return sort;
	}

	public Integer getTake() {
		return take;
	}

	public void setFilter(CompositeFilter filter) {
		this.filter = filter;
	}

	public void setSkip(Integer skip) {
		this.skip = skip;
	}

	public void setSort(List<Sort> sort) {
		this.sort = sort;
	}

	public void setTake(Integer take) {
		this.take = take;
	}

	/**
	 * List equality is positional, so the same sort entries in a different order make two
	 * instances unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SearchParameters that = (SearchParameters) o;
		return
				Objects.equals(filter, that.filter) &&
				Objects.equals(skip, that.skip) &&
				Objects.equals(sort, that.sort) &&
				Objects.equals(take, that.take);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
				filter,
				skip,
				sort,
				take);
	}

	@Override
	public String toString() {
		return new StringJoiner(", ", SearchParameters.class.getSimpleName() + "[", "]")
				.add("filter=" + filter)
				.add("skip=" + skip)
				.add("sort=" + sort)
				.add("take=" + take)
				.toString();
	}
}
