/*
 * Stand-in: androidx.annotation.RecentlyNonNull is in no published jar (the platform build adds it), so this
 * class-retained marker lets the code that names it compile. It has no behaviour.
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
