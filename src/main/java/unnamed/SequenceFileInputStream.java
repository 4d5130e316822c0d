/*
 * Reads a series of files as one stream: each file is opened only when the previous one is used
 * up, and the previous one is closed first.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class SequenceFileInputStream extends InputStream {

	private final Enumeration<File> files;
	private InputStream current;

	public SequenceFileInputStream(final Enumeration<File> files) throws IOException {
		this.files = files;
		// The first file is opened here, so a missing first file fails the constructor.
		openNext();
	}

	final void openNext() throws IOException {
		if (current != null) {
			current.close();
		}
		current = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
	}

	@Override
	public final void close() throws IOException {
		super.close();
		if (current != null) {
			current.close();
			// Clearing current makes later reads return -1; files not yet reached are never
			// opened.
			current = null;
		}
	}

	@Override
	public final int read() throws IOException {
		while (current != null) {
			int value = current.read();
			if (value != -1) {
				return value;
			}

			// An empty file yields -1 at once, so the loop moves on until it gets a byte or runs
			// out of files.
			openNext();
		}
		return -1;
	}

	@Override
	public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
		if (current == null) {
			return -1;
		}
		Objects.requireNonNull(buffer);
		if (offset < 0 || length < 0 || length > buffer.length - offset) {
			throw new IndexOutOfBoundsException();
		}
		if (length == 0) {
			return 0;
		}

		do {
			int read = current.read(buffer, offset, length);
			if (read > 0) {
				// A read never spans two files, so it may return fewer bytes than requested at a
				// file boundary.
				return read;
			}

			openNext();
		} while (current != null);
		return -1;
	}
}
