/*
 * One-method callback that writes an element to a writer, both untyped, and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ElementWriter<T>
{
	void write(Object element, Object writer)
			throws IOException;
}
