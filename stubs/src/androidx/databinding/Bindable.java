/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry here):
 * the annotation that marks an observable getter for the data-binding compiler.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
    String[] value() default {};
}
