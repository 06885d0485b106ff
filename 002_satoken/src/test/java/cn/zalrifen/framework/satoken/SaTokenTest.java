/*
 * Starts a Spring Boot MVC app in which every request passes a Sa-Token route interceptor, and
 * drives it through MockMvc to check login, session-held user info, logout and the IgnoreAuth
 * rules. The login endpoint returns the token value, and later requests send it back in the
 * satoken header. When a request needs a login and has none, the interceptor raises
 * NotLoginException, which the tests find as the cause of the exception MockMvc throws.
 */
package cn.zalrifen.framework.satoken;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.zalrifen.framework.satoken.core.UserInfo;
import cn.zalrifen.framework.satoken.core.annotation.IgnoreAuth;
import cn.zalrifen.framework.satoken.core.router.IgnoreSaRouter;
import cn.zalrifen.framework.satoken.core.util.SaTokenUtils;
import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.interceptor.SaRouteInterceptor;
import cn.dev33.satoken.stp.StpUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.annotation.RequestScope;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@SpringBootTest
@AutoConfigureMockMvc
class SaTokenTest {

    /**
     * One shared instance, so the endpoints can test by identity (==) that the session hands back
     * the very object stored at login.
     */
    static final UserInfo USER = new UserInfo();

    @SpringBootApplication
    @Import({UserController.class, OpenController.class})
    static class App implements WebMvcConfigurer {

        @Override
        public void addInterceptors(InterceptorRegistry registry) {
            // Each request's resolved handler goes to a fresh IgnoreSaRouter, whose run decides
            // whether that request must be logged in.
            registry.addInterceptor(new SaRouteInterceptor((req, res, handler) -> new IgnoreSaRouter(handler).run()));
        }
    }

    @RestController
    static class UserController {

        /**
         * Exempt from the login check, since no token exists yet when this is called.
         */
        @IgnoreAuth
        @GetMapping("/login")
        public String login() {
            SaTokenUtils.login(10001L, USER);
            return StpUtil.getTokenValue();
        }

        @GetMapping("/me")
        public String me() {
            // Returns e.g. "10001 true" only while the token sent in the header belongs to a live
            // login made with USER.
            return SaTokenUtils.getLoginId() + " " + (SaTokenUtils.getLoginUserInfo() == USER);
        }

        // Read without a login of its own, by login id and by token.
        @IgnoreAuth
        @GetMapping("/info")
        public String info(@RequestParam String token) {
            return (SaTokenUtils.getLoginUserInfo(10001L) == USER) + " " + (SaTokenUtils.getLoginUserInfo(token) == USER);
        }

        @GetMapping("/logout")
        public void logout() {
            SaTokenUtils.logout();
        }

        /**
         * ignore = false switches the exemption off, so this endpoint still demands a login, as
         * the second test expects.
         */
        @IgnoreAuth(ignore = false)
        @GetMapping("/denied")
        public void denied() {
        }
    }

    // Request scope wraps the controller in a subclass proxy.
    @IgnoreAuth
    @RequestScope
    @RestController
    static class OpenController {

        @GetMapping("/open")
        public void open() {
        }
    }

    @Autowired
    private MockMvc mvc;

    @Test
    void loginKeepsUserInfoUntilLogout() throws Exception {
        String token = mvc.perform(get("/login")).andReturn().getResponse().getContentAsString();
        mvc.perform(get("/me").header("satoken", token)).andExpect(content().string("10001 true"));
        mvc.perform(get("/info").param("token", token)).andExpect(content().string("true true"));
        mvc.perform(get("/logout").header("satoken", token)).andExpect(status().isOk());
        // After logout neither lookup finds the stored info any longer, so both identity checks
        // print false.
        mvc.perform(get("/info").param("token", token)).andExpect(content().string("false false"));
        // The same token that worked before logout is now refused on a protected endpoint.
        assertNotLogin(get("/me").header("satoken", token));
    }

    @Test
    void routerLetsIgnoredHandlersAndStaticResourcesThrough() throws Exception {
        mvc.perform(get("/open")).andExpect(status().isOk());
        // The router lets static resource paths through without a login; the file doesn't exist,
        // so the result is 404 rather than NotLoginException.
        mvc.perform(get("/static/missing.css")).andExpect(status().isNotFound());
        assertNotLogin(get("/me"));
        assertNotLogin(get("/denied"));
    }

    private void assertNotLogin(RequestBuilder request) {
        // The interceptor's exception reaches the test as the cause of what mvc.perform throws,
        // which is why the cause's type is checked.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(request));
        assertInstanceOf(NotLoginException.class, e.getCause());
    }

}
