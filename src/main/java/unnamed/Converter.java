/*
 * Produces a value of type T from what a DataReader supplies.
 */
package unnamed;

public interface Converter<T> {
    T convert(DataReader reader);
}
