/*
 * Runtime-visible annotation for fields and types that carries an optional JSON key, empty by
 * default, and nests an empty class.
 */
package ru.valvonex.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Value {
    String jsonKey() default "";

    class EmptyClass {
    }
}
