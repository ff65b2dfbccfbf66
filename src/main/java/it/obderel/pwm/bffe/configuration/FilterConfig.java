/*
 * Spring configuration that registers RequestValidationFilter as a servlet filter, built with the
 * shared Logger bean and the pwm.jwt.secret property.
 */
package it.obderel.pwm.bffe.configuration;

import it.obderel.pwm.bffe.configuration.logging.Logger;
import it.obderel.pwm.bffe.configuration.security.RequestValidationFilter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FilterConfig {
	@Bean
	public FilterRegistrationBean<RequestValidationFilter> validationFilter(@Autowired Logger logger, @Value("${pwm.jwt.secret}") String secret) {
		FilterRegistrationBean<RequestValidationFilter> registrationBean = new FilterRegistrationBean<>();
		registrationBean.setFilter(new RequestValidationFilter(logger, secret));
		registrationBean.addUrlPatterns("/v1/*");
		// Lower order values run earlier among registered filters, so this runs before filters
		// with a higher order.
		registrationBean.setOrder(1);

		return registrationBean;
	}
}
