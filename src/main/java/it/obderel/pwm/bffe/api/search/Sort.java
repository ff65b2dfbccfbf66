/*
 * Holds one sort key for search results as a field name and a direction string. Equality and hash
 * code cover both strings, and toString prints, for example, Sort[field=lastName, dir=desc].
 */
package it.obderel.pwm.bffe.api.search;

import java.util.Objects;
import java.util.StringJoiner;

/**
 * Sort of the results by a field, in "asc" or "desc" direction.
 */
public class Sort {

	private String field;

	/**
	 * Kept as free text: nothing in this class restricts it to "asc" or "desc", and equality
	 * compares it case-sensitively.
	 */
	private String dir;

	public String getField() {
		return field;
	}

	public String getDir() {
		return dir;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Sort that = (Sort) o;
		return Objects.equals(field, that.field) && Objects.equals(dir, that.dir);
	}

	@Override
	public int hashCode() {
		return Objects.hash(field, dir);
	}

	@Override
	public String toString() {
		return new StringJoiner(", ", Sort.class.getSimpleName() + "[", "]")
				.add("field=" + field)
				.add("dir=" + dir)
				.toString();
	}
}
