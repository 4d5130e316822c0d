/*
 * Stand-in for Realm's Java API (io.realm.internal.Keep): Realm's native engine cannot run under
 * Robolectric, so data is kept in memory only. Marks a class to keep from shrinking.
 */
package io.realm.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Keep {
}
