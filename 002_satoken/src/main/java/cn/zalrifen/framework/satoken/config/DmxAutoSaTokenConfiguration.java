/*
 * Registers an empty Spring configuration class that declares no beans.
 */
package cn.zalrifen.framework.satoken.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class DmxAutoSaTokenConfiguration {

}
