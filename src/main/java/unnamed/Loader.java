/*
 * Loads a value at a given priority, with clear, cancel and an id.
 */
package unnamed;

import java.io.IOException;

public interface Loader<T> {
    T load(LoadPriority loadPriority) throws IOException;

    void clear();

    void cancel();

    String getId();
}
