/*
 * Turns on Spring Data JDBC auditing and names the beans that supply audit timestamps and the
 * auditor; auditorAware is provided by CustomAuditorAware.
 */
package it.obderel.pwm.bffe.configuration.auditing;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.auditing.CurrentDateTimeProvider;
import org.springframework.data.auditing.DateTimeProvider;
import org.springframework.data.jdbc.repository.config.EnableJdbcAuditing;

@Configuration
@EnableJdbcAuditing(dateTimeProviderRef = "dateTimeProvider", auditorAwareRef = "auditorAware")
public class AuditingConfiguration {

	@Bean
	public DateTimeProvider dateTimeProvider() {
		// The shared provider gives the current system time whenever an audit timestamp is needed.
		return CurrentDateTimeProvider.INSTANCE;
	}
}
