/*
 * Marks a field with flags, readable at runtime, that say whether it takes part in serialization
 * and deserialization.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializationControl {
    /**
     * Flags left unset default to true, so that direction stays enabled.
     */
    boolean serialize() default true;
    boolean deserialize() default true;
}
