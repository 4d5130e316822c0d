package unnamed;

import java.lang.reflect.Type;

/**
 * Turns a value of T, with its Type, into an se0.
 */
public interface ef0<T> {
    se0 a(T t, Type type, df0 jsonSerializationContext);
}
