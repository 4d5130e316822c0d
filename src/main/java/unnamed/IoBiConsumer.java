/*
 * Two-argument callback whose accept may throw IOException to its caller.
 */
package unnamed;

import java.io.IOException;

public interface IoBiConsumer<T> {
    void accept(Object arg1, Object arg2) throws IOException;
}
