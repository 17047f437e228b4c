package com.rallaria.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the route host of an activity, as AptRouterInitializer registers it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterActivity {
    /**
     * The route host string. CLASS retention keeps it out of run-time reflection.
     */
    String value();
}
