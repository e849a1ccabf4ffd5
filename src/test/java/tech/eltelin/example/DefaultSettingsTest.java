/*
 * Boots the example application with no ragdoll property and pins the default behavior. Successful
 * bodies are wrapped in an envelope, and existing envelopes and thrown GlobalException values pass
 * through with their own fields. Typed exceptions map to their ExceptionCode, while other errors
 * answer UNEXPECTED with the real message hidden. The two helpers hold the shared assertions, and
 * each test adds checks on data or on specific codes.
 */
package tech.eltelin.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import tech.eltelin.ragdoll.constant.ExceptionCode;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static tech.eltelin.ragdoll.constant.ExceptionCode.*;

/**
 * The example application with no ragdoll settings.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DefaultSettingsTest {

    @Autowired
    private MockMvc mvc;

    /**
     * Asserts HTTP 200 plus the success envelope: code 200, success true and the fixed success
     * message. It returns the ResultActions so callers can chain checks on $.data.
     */
    private ResultActions expectWrapped(final String url) throws Exception {
        return mvc.perform(get(url)).andExpect(status().isOk())
                .andExpect(jsonPath("$.statusCode").value(200))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.message").value("调用接口成功"));
    }

    /**
     * Checks only the JSON envelope, not the HTTP status, so it holds whatever status the error
     * response carries.
     */
    private void expectError(final String url, final ExceptionCode code, final String message) throws Exception {
        mvc.perform(get(url))
                .andExpect(jsonPath("$.statusCode").value(code.getErrorCode()))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(message));
    }

    @Test
    void objectIsWrapped() throws Exception {
        expectWrapped("/object").andExpect(jsonPath("$.data.name").value("ragdoll"))
                .andExpect(jsonPath("$.data.age").value(3));
    }

    @Test
    void stringIsWrappedAsJsonText() throws Exception {
        expectWrapped("/string?value=hi").andExpect(jsonPath("$.data").value("hi"));
        // Without the value parameter the handler returns a null String, and the envelope then
        // holds the text null rather than a JSON null.
        expectWrapped("/string").andExpect(jsonPath("$.data").value("null"));
    }

    @Test
    void nullObjectIsWrappedAsObject() throws Exception {
        expectWrapped("/empty").andExpect(jsonPath("$.data").value("null"));
    }

    @Test
    void booleanIsWrapped() throws Exception {
        expectWrapped("/bool").andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void ownEnvelopeIsUnchanged() throws Exception {
        mvc.perform(get("/own")).andExpect(jsonPath("$.statusCode").value(201))
                .andExpect(jsonPath("$.message").value("已创建"))
                .andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void globalExceptionKeepsCodeMessageAndData() throws Exception {
        mvc.perform(get("/global")).andExpect(jsonPath("$.statusCode").value(4001))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value("余额不足"))
                .andExpect(jsonPath("$.data.balance").value(0));
    }

    @Test
    void typedExceptionsGetTheClosestCode() throws Exception {
        expectError("/throw?type=java.lang.ArithmeticException&message=x", ARITHMETIC, "x");
        // A message of a single space counts as blank, so the default message of ARITHMETIC is
        // expected instead.
        expectError("/throw?type=java.lang.ArithmeticException&message= ", ARITHMETIC, ARITHMETIC.getMessage());
        expectError("/throw?type=java.lang.ArrayIndexOutOfBoundsException", ARRAY_INDEX_OUT_OF_BOUNDS,
                ARRAY_INDEX_OUT_OF_BOUNDS.getMessage());
        expectError("/throw?type=java.lang.NumberFormatException", NUMBER_FORMAT, NUMBER_FORMAT.getMessage());
    }

    @Test
    void hiddenErrorsAnswerUnexpected() throws Exception {
        // With the default hidden setting, even a RuntimeException carrying a message answers
        // UNEXPECTED with its default text. CustomSettingsTest shows the same call yielding
        // RUNTIME and boom once messages are shown.
        expectError("/throw?type=java.lang.RuntimeException&message=boom", UNEXPECTED, UNEXPECTED.getMessage());
        expectError("/throw?type=java.io.IOException&message=io", UNEXPECTED, UNEXPECTED.getMessage());
    }

    @Test
    void springMvcExceptionKeepsItsStatus() throws Exception {
        // /bool is mapped only for GET, so a POST fails inside Spring MVC, and the test expects
        // its 405 status to survive rather than become a 200 envelope.
        mvc.perform(post("/bool")).andExpect(status().isMethodNotAllowed());
    }
}
