/*
 * Static checks on a string's characters, each of which compiles its regular expression on every
 * call and matches it from the start of the text with lookingAt, plus a splitter into fixed-length
 * pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextPatterns {

    private static boolean matchesPrefix(String str, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(str);
        return matcher.lookingAt();
    }

    public static boolean containsCyrillic(String str) {
        // U+0400 to U+04FF is the whole basic Cyrillic block.
        return matchesPrefix(str, ".*[\\u0400-\\u04ff].*");
    }

    public static boolean containsLowercaseCyrillic(String str) {
        // U+0430 to U+045F covers а to я and the lowercase forms from ѐ to џ.
        return matchesPrefix(str, ".*[\\u0430-\\u045f].*");
    }

    public static boolean containsUppercaseCyrillic(String str) {
        // U+0400 to U+042F covers Ѐ to Џ and А to Я; "Привет" has both cases, since П is U+041F
        // and р is U+0440.
        return matchesPrefix(str, ".*[\\u0400-\\u042f].*");
    }

    public static boolean containsBothCyrillicCases(String str) {
        return containsLowercaseCyrillic(str) && containsUppercaseCyrillic(str);
    }

    public static boolean containsBothCases(String str) {
        return containsLowercase(str) && containsUppercase(str);
    }

    public static boolean containsDigit(String str) {
        return matchesPrefix(str, ".*[0-9].*");
    }

    public static boolean containsLetter(String str) {
        return matchesPrefix(str, ".*[a-zA-Z].*");
    }

    public static boolean containsLowercase(String str) {
        return matchesPrefix(str, ".*[a-z].*");
    }

    public static boolean containsUppercase(String str) {
        return matchesPrefix(str, ".*[A-Z].*");
    }

    public static boolean containsOnly(String str, String chars) {
        // The trimmed characters are quoted so they count literally inside the class; an empty str
        // passes, and containsOnly("123", " 0123456789 ") is true.
        return matchesPrefix(str, "^[" + Pattern.quote(chars.trim()) + "]*$");
    }

    public static boolean containsPunctuation(String str) {
        // \p{Punct} matches ASCII punctuation only.
        return matchesPrefix(str, ".*\\p{Punct}.*");
    }

    public static List<String> splitIntoChunks(String str, int chunkLength) {
        List<String> chunks = new ArrayList<>();
        int start = 0;
        int len = str.length();
        // chunkLength must be positive; "abcdefg" with 3 gives "abc", "def", "g", and an empty
        // string gives an empty list.
        while (start < len) {
            int end = start + chunkLength;
            chunks.add(str.substring(start, Math.min(len, end)));
            start = end;
        }
        return chunks;
    }
}
