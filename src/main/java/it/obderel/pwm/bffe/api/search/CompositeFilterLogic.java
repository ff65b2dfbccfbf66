/*
 * Two-valued enum whose lowercase string form is the JSON representation, written by toValue and
 * read back by fromValue.
 */
package it.obderel.pwm.bffe.api.search;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CompositeFilterLogic {
	AND("and"),
	OR("or");

	private final String value;

	@JsonCreator
	public static CompositeFilterLogic fromValue(String value) {
		for (CompositeFilterLogic filterLogic : CompositeFilterLogic.values()) {
			if (filterLogic.value.equalsIgnoreCase(value)) {
				return filterLogic;
			}
		}
		throw new IllegalArgumentException("Invalid filter logic: " + value);
	}

	@JsonValue
	public String toValue() {
		return value;
	}

	public String getValue() {
		return value;
	}

	CompositeFilterLogic(String value) {
		this.value = value;
	}
}
