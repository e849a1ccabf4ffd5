package tech.eltelin.ragdoll.config;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;

import tech.eltelin.ragdoll.processor.ExceptionProcessor;
import tech.eltelin.ragdoll.processor.GlobalResponseProcessor;

/**
 * Registers both processors in a Spring Boot application and binds their settings.
 */
@AutoConfiguration
public class RagdollAutoConfiguration {

    /**
     * Settings under ragdoll.exception; real error messages stay hidden unless set.
     */
    @Bean
    @ConfigurationProperties(prefix = "ragdoll.exception")
    public ExceptionProcessor exceptionProcessor() {
        ExceptionProcessor processor = new ExceptionProcessor();
        processor.setShowRealErrorMessage(false);
        return processor;
    }

    /**
     * Settings under ragdoll.response: base-packages and ignore-methods.
     */
    @Bean
    @ConfigurationProperties(prefix = "ragdoll.response")
    public GlobalResponseProcessor globalResponseProcessor() {
        return new GlobalResponseProcessor();
    }
}
