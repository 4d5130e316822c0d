// Written for the copies that call it: string to number conversions of the facade StringUtils.
package unnamed;

import kotlin.text.StringsKt;

class StringConversions {
    /**
     * Returns the decimal number in the string, or null when it is not a valid long.
     */
    public static Long parseLong(String str) {
        // For example "-42" gives -42, while "", "4.2" and "9223372036854775808" (one past
        // Long.MAX_VALUE) give null.
        return StringsKt.toLongOrNull(str);
    }
}
