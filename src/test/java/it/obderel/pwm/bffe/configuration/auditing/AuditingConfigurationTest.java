/*
 * Checks that saving through Spring Data JDBC fills the audit fields. A table is created, an empty
 * record is inserted, and the reloaded row must carry the auditor "N/A" and a creation time close
 * to now. The test runs outside any web request, and "N/A" is the auditor it expects there.
 */
package it.obderel.pwm.bffe.configuration.auditing;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.jdbc.core.JdbcAggregateTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class AuditingConfigurationTest {

	/**
	 * Spring Data JDBC's default naming maps this class to the audited_record table and its fields
	 * to the snake_case columns created in the test.
	 */
	static class AuditedRecord {
		@Id
		Long id;
		@CreatedBy
		String createdBy;
		@CreatedDate
		LocalDateTime createdDate;
	}

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private JdbcAggregateTemplate aggregateTemplate;

	@Test
	void savedAggregateGetsAuditorAndDate() {
		// AUTO_INCREMENT lets the database assign the id. The insert puts the generated id into
		// the returned object, and findById then uses it.
		jdbcTemplate.execute("CREATE TABLE audited_record (id BIGINT AUTO_INCREMENT PRIMARY KEY, created_by VARCHAR(50), created_date TIMESTAMP)");

		AuditedRecord saved = aggregateTemplate.insert(new AuditedRecord());
		AuditedRecord read = aggregateTemplate.findById(saved.id, AuditedRecord.class);

		assertThat(read.createdBy).isEqualTo("N/A");
		// The one-minute window allows for test run time and any gap between the stored TIMESTAMP
		// and the JVM clock.
		assertThat(read.createdDate).isCloseTo(LocalDateTime.now(), within(1, ChronoUnit.MINUTES));
	}
}
