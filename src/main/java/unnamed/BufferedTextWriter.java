/*
 * Builds decoded text from raw bytes and strings. Bytes are kept as Latin-1 chars in a pending
 * buffer. They are converted into the flushed text using the charset in force when they were
 * written. Changing the charset by ECI id, or appending a builder, first flushes pending content,
 * so earlier bytes keep their earlier charset. toString flushes and returns everything gathered so
 * far.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class BufferedTextWriter {
    private StringBuilder pending;
    private StringBuilder flushed;
    /**
     * Starts as ISO-8859-1. While it stays so, flushing moves chars across without re-decoding
     * them.
     */
    private Charset charset = StandardCharsets.ISO_8859_1;

    public BufferedTextWriter() {
        pending = new StringBuilder();
    }

    public BufferedTextWriter(int capacity) {
        pending = new StringBuilder(capacity);
    }

    // Moves pending bytes into the flushed text, decoding them with the current charset
    private void flushPending() {
        if (charset.equals(StandardCharsets.ISO_8859_1)) {
            if (pending.length() > 0) {
                if (flushed == null) {
                    flushed = pending;
                    pending = new StringBuilder();
                } else {
                    flushed.append(pending);
                    pending = new StringBuilder();
                }
            }
        } else {
            if (pending.length() > 0) {
                // Each pending byte was stored as a char from 0 to 255, so encoding back to
                // ISO-8859-1 restores those bytes. The charset then decodes them, for example two
                // bytes into one char.
                byte[] raw = pending.toString().getBytes(StandardCharsets.ISO_8859_1);
                pending = new StringBuilder();
                if (flushed == null) {
                    flushed = new StringBuilder(new String(raw, charset));
                } else {
                    flushed.append(new String(raw, charset));
                }
            }
        }
    }

    public void writeByte(byte value) {
        // Masking keeps one byte per char, so a byte of -1 becomes char 255 rather than 0xFFFF.
        pending.append((char) (value & 0xFF));
    }

    public void writeChar(char value) {
        pending.append((char) (value & 0xFF));
    }

    public void writeInt(int value) {
        writeString(String.valueOf(value));
    }

    public void writeString(String text) {
        // Text joins the pending buffer and is flushed with the bytes written around it.
        pending.append(text);
    }

    public void appendBuilder(StringBuilder sb) {
        flushPending();
        if (flushed == null) {
            flushed = new StringBuilder();
        }
        flushed.append(sb);
    }

    public void setCharsetById(int id) throws FormatException {
        flushPending();
        CharacterSetECI type = CharacterSetECI.getCharacterSetECIByValue(id);
        if (type == null) {
            // An id with no known ECI charset is rejected. The pending content was already flushed
            // under the previous charset.
            throw FormatException.getFormatInstance();
        }
        charset = type.getCharset();
    }

    public boolean isEmpty() {
        return pending.length() == 0 && (flushed == null || flushed.length() == 0);
    }

    public int length() {
        // The length comes from flushing and building the full string each time.
        return toString().length();
    }

    @Override
    public String toString() {
        flushPending();
        return flushed == null ? "" : flushed.toString();
    }
}
