// Stand-in for chenenyu Router's com.chenenyu.router.annotation.InjectParam (library not served by any registry).
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that a generated Xxx$$Router$$ParamInjector fills from the extras/arguments. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface InjectParam {
    /** Extra key; empty means the field name. */
    String key() default "";
}
