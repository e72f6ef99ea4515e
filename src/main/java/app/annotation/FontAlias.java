/*
 * Runtime-visible annotation holding a main string and optional alternate strings, empty unless
 * given.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FontAlias {
    String value();

    String[] alternate() default {};
}
