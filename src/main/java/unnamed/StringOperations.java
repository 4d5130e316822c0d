// Written for the copies that call it: the string operations that the facade StringUtils hands on to.
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Each method takes the mask of arguments left at their defaults, one bit a parameter after the
 * receiver, and the unused marker, as the facade passes them.
 */
class StringOperations {

    public static List<String> split(CharSequence charSequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        // Bit 2 marks ignoreCase as defaulted and bit 4 marks limit; limit 0 means no limit, so
        // mask 6 splits on every match, case-sensitively.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        if ((mask & 4) != 0) {
            limit = 0;
        }
        return StringsKt.split(charSequence, delimiters, ignoreCase, limit);
    }

    /** Replaces every occurrence of oldValue. */
    public static String replace(String str, String oldValue, String newValue, int mask, Object unused) {
        // String.replace matches literally, not as a regex: replacing "." in "a.b.c" with "-"
        // gives "a-b-c".
        return str.replace(oldValue, newValue);
    }

    /** Replaces every occurrence of the character with the replacement. */
    public static String replaceChar(String str, char oldChar, String replacement, int mask, Object unused) {
        // The character becomes a one-character string, so every occurrence is replaced literally.
        return str.replace(String.valueOf(oldChar), replacement);
    }

    /** Replaces the first occurrence of the character with the replacement. */
    public static String replaceCharFirst(String str, char oldChar, String replacement, int mask, Object unused) {
        return replaceFirst(str, String.valueOf(oldChar), replacement, mask, unused);
    }

    /** Replaces the first occurrence of oldValue. */
    public static String replaceFirst(String str, String oldValue, String newValue, int mask, Object unused) {
        int index = str.indexOf(oldValue);
        // Example: "a-b-c" with "-" and "+" gives "a+b-c"; with no match str comes back unchanged,
        // and an empty oldValue matches at 0, which puts newValue in front.
        return index < 0 ? str : str.substring(0, index) + newValue + str.substring(index + oldValue.length());
    }

    public static CharSequence trim(CharSequence charSequence) {
        // Trims whitespace at both ends, as Kotlin judges whitespace.
        return StringsKt.trim(charSequence);
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        // Bit 2 stands for ignoreCase; when it is set, matching is case-sensitive.
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(charSequence, other, ignoreCase);
    }

    public static int indexOfChar(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        // Bit 2 resets startIndex to 0 and bit 4 resets ignoreCase to false; the result is -1 when
        // nothing is found.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(charSequence, c, startIndex, ignoreCase);
    }

    public static int indexOfString(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        // The same mask layout as indexOfChar, with a string to find.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(charSequence, str, startIndex, ignoreCase);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        if ((mask & 2) != 0) {
            // The default start is the last index, so the whole sequence is searched; for an empty
            // sequence it is -1.
            startIndex = charSequence.length() - 1;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.lastIndexOf(charSequence, str, startIndex, ignoreCase);
    }
}
