/*
 * Sets base-packages to tech.eltelin, a parent of the package holding the example controller, and
 * expects /bool to return the bare body true with no envelope. Package matching is therefore exact
 * and does not reach subpackages.
 */
package tech.eltelin.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/**
 * base-packages names a parent of the example's package, which does not match.
 */
@SpringBootTest(properties = "ragdoll.response.base-packages=tech.eltelin")
@AutoConfigureMockMvc
class ParentPackageTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void subPackageIsNotWrapped() throws Exception {
        mvc.perform(get("/bool")).andExpect(content().string("true"));
    }
}
