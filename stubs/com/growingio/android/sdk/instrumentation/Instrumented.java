/*
 * Plain stand-in for the GrowingIO analytics marker annotation (com.growingio.android.sdk), an
 * outside analytics service: marks methods that call the VdsAgent hooks; it has no effect.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
