/*
 * Runtime annotation for methods or classes; IgnoreSaRouter skips its login check where ignore()
 * is true.
 */
package cn.zalrifen.framework.satoken.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IgnoreAuth {

    // Setting false keeps the login check even where the annotation is present.
    boolean ignore() default true;

}
