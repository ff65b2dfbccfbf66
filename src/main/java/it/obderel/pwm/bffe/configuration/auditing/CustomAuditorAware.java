/*
 * Supplies the constant auditor name "N/A" for every audited write, under the bean name that the
 * auditing configuration refers to.
 */
package it.obderel.pwm.bffe.configuration.auditing;

import jakarta.annotation.Nonnull;

import java.util.Optional;

import org.springframework.data.domain.AuditorAware;
import org.springframework.stereotype.Component;

@Component(value = "auditorAware")
public class CustomAuditorAware implements AuditorAware<String> {
    @Nonnull
    @Override
    public Optional<String> getCurrentAuditor() {
        return Optional.of("N/A");
    }
}
