/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning begin at
 * this package.
 */
package it.obderel.pwm.bffe;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class BffeApplication {

	public static void main(String[] args) {
		SpringApplication.run(BffeApplication.class, args);
	}
}
