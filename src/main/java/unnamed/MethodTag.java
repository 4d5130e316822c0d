package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read the name on fields and methods; alternate names default
 * to an empty array.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MethodTag {
  /**
   * Defines the property name of the method.
   *
   * @return the property name of the method.
   */
  String value();

  /**
   * Defines the alternative names for the property.
   *
   * @return the alternative names for the property.
   */
  String[] alternate() default {};
}
