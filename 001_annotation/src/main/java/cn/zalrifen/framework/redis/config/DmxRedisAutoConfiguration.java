package cn.zalrifen.framework.redis.config;

import org.springframework.context.annotation.Configuration;

/**
 * Configuration class imported by DmxRedisEnable.
 */
@Configuration
public class DmxRedisAutoConfiguration {

}
