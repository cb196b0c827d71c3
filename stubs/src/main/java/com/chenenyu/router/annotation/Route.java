// Stand-in for chenenyu Router's com.chenenyu.router.annotation.Route (library not served by any registry).
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the routes of an Activity or Fragment; the route tables in com.chenenyu.router.apt list them. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String[] value();
}
