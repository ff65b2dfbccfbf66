/*
 * Comparison operators, each bound to a short lowercase code that Jackson uses as the JSON form.
 * toValue writes the code and fromValue reads it, so a constant survives a round trip through JSON
 * unchanged.
 */
package it.obderel.pwm.bffe.api.search;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum FilterOperator {
	EQUAL("eq"),
	NOT_EQUAL("neq"),
	NULL("isnull"),
	NOT_NULL("isnotnull"),
	LESS("lt"),
	LESS_EQUAL("lte"),
	GREATER("gt"),
	GREATER_EQUAL("gte"),
	STARTS("startswith"),
	ENDS("endswith"),
	CONTAINS("contains"),
	NOT_CONTAINS("doesnotcontain"),
	EMPTY("isempty"),
	NOT_EMPTY("isnotempty");

	private final String value;

	/**
	 * Scans all fourteen constants in order and ignores case, so "GTE" maps to GREATER_EQUAL; null
	 * or an unknown code throws IllegalArgumentException.
	 */
	@JsonCreator
	public static FilterOperator fromValue(String value) {
		for (FilterOperator op : FilterOperator.values()) {
			if (op.value.equalsIgnoreCase(value)) {
				return op;
			}
		}
		throw new IllegalArgumentException("Invalid filter operator: " + value);
	}

	@JsonValue
	public String toValue() {
		return value;
	}

	public String getValue() {
		return value;
	}
	FilterOperator(String value) {
		this.value = value;
	}
}
