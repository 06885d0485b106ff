/*
 * Decides for each request handler whether Sa-Token's login check applies. Static resource
 * handlers, and controller methods or classes marked with IgnoreAuth(ignore = true), end routing
 * through SaRouter.stop(); every other handler must pass StpUtil.checkLogin(). The handler is
 * captured at construction and read when run() is invoked.
 */
package cn.zalrifen.framework.satoken.core.router;

import cn.zalrifen.framework.satoken.core.annotation.IgnoreAuth;
import cn.dev33.satoken.fun.SaFunction;
import cn.dev33.satoken.router.SaRouter;
import cn.dev33.satoken.stp.StpUtil;

import java.util.Objects;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class IgnoreSaRouter implements SaFunction {

    /**
     * Spring's resolved handler for the current request; it may be of any type.
     */
    private final Object handler;

    public IgnoreSaRouter(Object handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler instanceof ResourceHttpRequestHandler) {
            SaRouter.stop();
        }
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            IgnoreAuth ignoreAuth = handlerMethod.getMethodAnnotation(IgnoreAuth.class);
            // This reads the annotation declared on the bean's own class, behind any subclass proxy.
            // The method-level annotation above is checked on its own.
            IgnoreAuth ignoreAuthClass = handlerMethod.getBeanType().getDeclaredAnnotation(IgnoreAuth.class);
            if (Objects.nonNull(ignoreAuth) && ignoreAuth.ignore()) {
                SaRouter.stop();
            }
            if (Objects.nonNull(ignoreAuthClass) && ignoreAuthClass.ignore()) {
                SaRouter.stop();
            }
        }
        // Reached only when no stop() call has ended routing, so handlers of any other type also
        // need a login.
        StpUtil.checkLogin();
    }

}
