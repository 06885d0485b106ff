/*
 * Checks that @DmxRedisEnable placed on a superclass still works when only a subclass is handed to
 * the Spring context. The context must then hold exactly one DmxRedisAutoConfiguration bean. Its
 * only auto-configuration package must be the package of the annotated class.
 */
package cn.zalrifen.framework.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.zalrifen.framework.redis.config.DmxRedisAutoConfiguration;
import cn.zalrifen.framework.redis.core.annotation.DmxRedisEnable;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class DmxRedisEnableTest {

    @DmxRedisEnable
    static class AnnotatedConfig {
    }

    /**
     * Declares no annotation of its own, so both assertions can pass only if the superclass's
     * annotation is found through inheritance.
     */
    static class InheritingConfig extends AnnotatedConfig {
    }

    @Test
    void subclassImportsConfigurationAndRegistersPackage() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(InheritingConfig.class)) {
            assertEquals(1, context.getBeansOfType(DmxRedisAutoConfiguration.class).size());
            assertEquals(Collections.singletonList(AnnotatedConfig.class.getPackage().getName()),
                    AutoConfigurationPackages.get(context.getBeanFactory()));
        }
    }

}
