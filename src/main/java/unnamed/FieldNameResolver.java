package unnamed;

import java.lang.reflect.Field;

/**
 * Strategy for resolving field names.
 */
public interface FieldNameResolver {

  /**
   * Get the name of a field.
   * @param f the field
   * @return the name of that field
   */
  String fieldName(Field f);
}
