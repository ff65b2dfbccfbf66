/*
 * Spring component wrapping an SLF4J logger to write key="value" lines tagged with area, scope and
 * module from configuration plus a functionality label given on each call. Each public level
 * method builds a FunctionalityDefinition and chooses the full format when a context is given, or
 * the short format when it is null. It then passes the format and an argument array to the
 * matching SLF4J method through a method reference, so the level check and formatting are left to
 * SLF4J.
 */
package it.obderel.pwm.bffe.configuration.logging;

import java.util.function.BiConsumer;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Logger {

	/**
	 * Filled by Spring from pwm.area, pwm.scope and pwm.module after construction; until then they
	 * are null and would print as null.
	 */
	@Value("${pwm.area}")
	private String area;

	@Value("${pwm.scope}")
	private String scope;

	@Value("${pwm.module}")
	private String module;

	/**
	 * Has six placeholders, so logFull must pass exactly six arguments in this order; each value
	 * is inserted as is between the quotes.
	 */
	private static final String LOG_FORMAT_FULL = "area=\"{}\" scope=\"{}\" module=\"{}\" functionality=\"{}\" context=\"{}\" message=\"{}\"";

	private static final String LOG_FORMAT_SHORT = "area=\"{}\" scope=\"{}\" module=\"{}\" functionality=\"{}\" message=\"{}\"";

	private final org.slf4j.Logger internalLogger = LoggerFactory.getLogger(Logger.class);

	/**
	 * Private, so instances come only from Spring, which creates them by reflection and then
	 * injects the three labels.
	 */
	private Logger() {
	}

	/**
	 * An empty context string is not null, so it still takes the full format and logs context="".
	 */
	public void debug(final String functionality, final String context, final String message) {
		if (context != null) {
			logFull(internalLogger::debug, new FunctionalityDefinition(area, scope, module, functionality), context, message);
		} else {
			logShort(internalLogger::debug, new FunctionalityDefinition(area, scope, module, functionality), message);
		}
	}

	public void info(final String functionality, final String context, final String message) {
		if (context != null) {
			logFull(internalLogger::info, new FunctionalityDefinition(area, scope, module, functionality), context, message);
		} else {
			logShort(internalLogger::info, new FunctionalityDefinition(area, scope, module, functionality), message);
		}
	}

	public void warn(final String functionality, final String context, final String message) {
		if (context != null) {
			logFull(internalLogger::warn, new FunctionalityDefinition(area, scope, module, functionality), context, message);
		} else {
			logShort(internalLogger::warn, new FunctionalityDefinition(area, scope, module, functionality), message);
		}
	}

	public void error(final String functionality, final String context, final String message) {
		if (context != null) {
			logFull(internalLogger::error, new FunctionalityDefinition(area, scope, module, functionality), context, message);
		} else {
			logShort(internalLogger::error, new FunctionalityDefinition(area, scope, module, functionality), message);
		}
	}

	/**
	 * The array binds to the varargs parameter of the SLF4J method, such as debug(String,
	 * Object...), so the five values fill the placeholders in order.
	 */
	private void logShort(BiConsumer<String, Object[]> log, FunctionalityDefinition functionalityDefinition, String message) {
		log.accept(LOG_FORMAT_SHORT, new Object[]{functionalityDefinition.area(), functionalityDefinition.scope(), functionalityDefinition.module(), functionalityDefinition.functionality(), message});
	}

	private void logFull(BiConsumer<String, Object[]> log, FunctionalityDefinition functionalityDefinition, String context, String message) {
		log.accept(LOG_FORMAT_FULL, new Object[]{functionalityDefinition.area(), functionalityDefinition.scope(), functionalityDefinition.module(), functionalityDefinition.functionality(), context, message});
	}
}
