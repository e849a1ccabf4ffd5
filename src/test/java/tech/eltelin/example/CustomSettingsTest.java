/*
 * Boots the example application with all three ragdoll settings given and checks their combined
 * effect through MockMvc. A handler named in ignore-methods returns its raw body, a handler in the
 * listed package is still wrapped, and real exception messages reach the response.
 */
package tech.eltelin.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static tech.eltelin.ragdoll.constant.ExceptionCode.RUNTIME;
import static tech.eltelin.ragdoll.constant.ExceptionCode.UNEXPECTED;

/**
 * The example application with every ragdoll setting given.
 */
@SpringBootTest(properties = {"ragdoll.exception.show-real-error-message=true",
        "ragdoll.response.ignore-methods=object", "ragdoll.response.base-packages=tech.eltelin.example"})
@AutoConfigureMockMvc
class CustomSettingsTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void ignoredMethodIsNotWrappedWhileExactPackageIs() throws Exception {
        // ignore-methods lists the handler method name object, so the plain map comes back with
        // name at the top level and no envelope field statusCode.
        mvc.perform(get("/object")).andExpect(jsonPath("$.name").value("ragdoll"))
                .andExpect(jsonPath("$.statusCode").doesNotExist());
        mvc.perform(get("/bool")).andExpect(jsonPath("$.data").value(true));
    }

    @Test
    void shownErrorsKeepTheirMessage() throws Exception {
        mvc.perform(get("/throw?type=java.lang.RuntimeException&message=boom"))
                .andExpect(jsonPath("$.statusCode").value(RUNTIME.getErrorCode()))
                .andExpect(jsonPath("$.message").value("boom"));
        // IOException has no constant of its own, so it keeps UNEXPECTED as its code. Because
        // messages are shown, the text io is returned instead of the default.
        mvc.perform(get("/throw?type=java.io.IOException&message=io"))
                .andExpect(jsonPath("$.statusCode").value(UNEXPECTED.getErrorCode()))
                .andExpect(jsonPath("$.message").value("io"));
    }
}
