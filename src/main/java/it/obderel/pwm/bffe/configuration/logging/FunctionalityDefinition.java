/*
 * Immutable group of the four labels that Logger writes into each line.
 */
package it.obderel.pwm.bffe.configuration.logging;

public record FunctionalityDefinition(String area, String scope, String module, String functionality) {
}
