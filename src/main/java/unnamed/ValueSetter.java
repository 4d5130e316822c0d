/*
 * Value holder that also accepts a new value of type T.
 */
package unnamed;

    public interface ValueSetter<T> extends ValueHolder {

        void setValue(T value);
    }
