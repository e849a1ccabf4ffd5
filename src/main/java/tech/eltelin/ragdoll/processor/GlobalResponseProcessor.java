/*
 * Wraps controller return values in a GlobalResponseAdvice envelope before they are written.
 * Spring calls supports first for each handler method, and only when it returns true does it call
 * beforeBodyWrite. That method leaves existing envelopes alone and wraps everything else as the
 * data field. The basePackages and ignoreMethods arrays, set through the Lombok-generated setters,
 * narrow which methods get wrapped.
 */
package tech.eltelin.ragdoll.processor;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Member;
import java.util.Arrays;

import lombok.Data;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import tech.eltelin.ragdoll.entity.GlobalResponseAdvice;

@RestControllerAdvice
@Data
public class GlobalResponseProcessor implements ResponseBodyAdvice<Object> {
    
    private String[] ignoreMethods;
    
    private String[] basePackages;

    public boolean supports(final MethodParameter returnType, final Class converterType) {
        Member m = returnType.getMember();
        // The package match is exact: with basePackages {"com.app"}, a controller in com.app.web
        // is not wrapped. A null or empty array means every package.
        if (basePackages != null && basePackages.length > 0) {
            String packageName = m.getDeclaringClass().getPackage().getName();
            return Arrays.asList(basePackages).contains(packageName) && notIgnored(m);
        }
        return notIgnored(m);
    }
    
    private boolean notIgnored(Member m) {
        // Matching is by simple method name only, across all classes, so ignoring "list" skips
        // every handler method named list. A null or empty array ignores nothing.
        if (ignoreMethods != null && ignoreMethods.length > 0) {
            String methodName = m.getName();
            return Arrays.stream(ignoreMethods).noneMatch(ignoreMethod -> ignoreMethod.equals(methodName));
        }
        return true;
    }
    
    @Override
    public Object beforeBodyWrite(final Object body, final MethodParameter returnType, final MediaType selectedContentType,
                                  final Class selectedConverterType, final ServerHttpRequest request, final ServerHttpResponse response) {
        // Bodies that are already wrapped, such as the failure envelopes from ExceptionProcessor,
        // pass through unchanged when they reach this method, so they are not nested.
        if (body instanceof GlobalResponseAdvice) {
            return body;
        }
        // When the String converter writes the body, the envelope must be serialized to a JSON
        // string here. Returning the object itself would fail the converter's cast. Any other
        // converter writes the envelope object itself.
        if (body instanceof String || body == null) {
            // A null body becomes the text "null" through String.valueOf, not an empty data field.
            GlobalResponseAdvice<String> advice = new GlobalResponseAdvice<String>().setData(String.valueOf(body));
            return StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType) ? JSON.toJSONString(advice) : advice;
        }
        if (body instanceof Boolean){
            // Parsing the Boolean's own text gives back the same value, so true is wrapped as
            // true.
            return new GlobalResponseAdvice<>().setData(Boolean.valueOf(String.valueOf(body)));
        }
        return new GlobalResponseAdvice<>().setData(body);
    }
}
