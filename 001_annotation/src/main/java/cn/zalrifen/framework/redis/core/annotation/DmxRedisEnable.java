/*
 * Lets a class opt in to the Redis setup: annotating it imports DmxRedisAutoConfiguration and
 * registers the class's package as an auto-configuration package.
 */
package cn.zalrifen.framework.redis.core.annotation;

import cn.zalrifen.framework.redis.config.DmxRedisAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented

@Inherited
@Import({DmxRedisAutoConfiguration.class})
@AutoConfigurationPackage
public @interface DmxRedisEnable {
}
