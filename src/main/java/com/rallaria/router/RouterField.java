package com.rallaria.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the query key that Router.inject copies into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RouterField {
    /**
     * RUNTIME retention lets the key be read reflectively while the app runs.
     */
    String value();
}
