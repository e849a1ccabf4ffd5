/*
 * A minimal Spring Boot application whose REST handlers give the tests one case each: a map, a
 * null map, a nullable String, a Boolean, a ready-made GlobalResponseAdvice, a thrown
 * GlobalException and any exception named by a request parameter. It declares no ragdoll beans, so
 * any wrapping or error mapping seen in the tests comes from the auto-configuration.
 */
package tech.eltelin.example;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import tech.eltelin.ragdoll.entity.GlobalException;
import tech.eltelin.ragdoll.entity.GlobalResponseAdvice;

/**
 * Example host application: its endpoints get both processors from the auto-configuration alone.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(final String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/object")
    public Map<String, Object> object() {
        return Map.of("name", "ragdoll", "age", 3);
    }

    @GetMapping("/empty")
    public Map<String, Object> empty() {
        return null;
    }

    @GetMapping("/string")
    public String string(@RequestParam(required = false) final String value) {
        return value;
    }

    @GetMapping("/bool")
    public Boolean bool() {
        return true;
    }

    @GetMapping("/own")
    public GlobalResponseAdvice<String> own() {
        // Already an envelope, with status 201 and no data, and the tests expect it returned as it
        // is.
        return new GlobalResponseAdvice<String>().setStatusCode(201).setMessage("已创建");
    }

    @GetMapping("/global")
    public Object global() {
        throw new GlobalException(4001, "余额不足", Map.of("balance", 0));
    }

    /**
     * Throws the exception class that the type parameter names, through its (String) constructor.
     */
    @GetMapping("/throw")
    public Object throwing(@RequestParam final String type, @RequestParam(required = false) final String message)
            throws Exception {
        // When message is omitted the constructor receives null. Failures of the reflective steps
        // themselves, such as ClassNotFoundException or NoSuchMethodException, are thrown from
        // here as well.
        throw (Exception) Class.forName(type).getConstructor(String.class).newInstance(message);
    }
}
