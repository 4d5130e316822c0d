/*
 * Wraps SimpleDateFormat with one pattern and builds a new formatter on each call. Null or
 * unparsed input maps to null instead of throwing an exception.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats and parses dates with one pattern (dd.MM.yyyy by default). A lenient formatter accepts
 * trailing text after the pattern; a strict one only the pattern itself. Empty or unparseable input
 * gives null.
 */
public class DateFormatter {
    private final String pattern;
    private final boolean lenient;

    public DateFormatter() {
        this("dd.MM.yyyy", false);
    }

    public DateFormatter(String pattern, boolean lenient) {
        this.pattern = pattern;
        this.lenient = lenient;
    }

    public Date parse(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        ParsePosition position = new ParsePosition(0);
        Date date = new SimpleDateFormat(pattern).parse(value, position);
        // parse with a ParsePosition returns null rather than throwing, and the index shows how
        // far it read. For "01.02.2020x" it stops at 10 of 11 characters, so a strict formatter
        // gives null and a lenient one keeps the date.
        return lenient || position.getIndex() == value.length() ? date : null;
    }

    public String format(Date date) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public String formatDate(Date date) {
        return format(date);
    }
}
