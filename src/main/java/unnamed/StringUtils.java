/*
 * Exposes string helpers as static methods. Each one passes its arguments unchanged to
 * StringOperations, StringConversions, StringMatchKt or AppendablesKt and returns their result.
 * The trailing int and Object parameters are forwarded as given. The class adds no checks or
 * defaults of its own.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StringUtils extends StringsBase {
    public static List split(CharSequence charSequence, String[] strings, boolean flag, int i, int j, Object obj){
        return StringOperations.split(charSequence, strings, flag, i, j, obj);
    }

    public static String replace(String str, String str2, String str3, int i, Object obj) {
        return StringOperations.replace(str, str2, str3, i, obj);
    }

    public static String replaceChar(String str, char c, String str2, int i, Object obj) {
        return StringOperations.replaceChar(str, c, str2, i, obj);
    }

    public static String replaceCharFirst(String str, char c, String str2, int i, Object obj) {
        return StringOperations.replaceCharFirst(str, c, str2, i, obj);
    }

    public static String replaceFirst(String str, String str2, String str3, int i, Object obj){
        return StringOperations.replaceFirst(str, str2, str3, i, obj);
    }

    public static CharSequence trim(CharSequence charSequence) {
        return StringOperations.trim(charSequence);
    }

    public static void writeTo(Appendable appendable, Object obj, Function1 transform) throws IOException {
        // Appends obj to the appendable through AppendablesKt, with transform passed along. An
        // IOException from the appendable propagates to the caller.
        AppendablesKt.appendElement(appendable, obj, transform);
    }

    public static Long parseLong(String str) {
        // Returns the boxed Long exactly as StringConversions.parseLong gives it.
        return StringConversions.parseLong(str);
    }

    public static boolean startsWith(String str, String str2, boolean flag, int i, Object obj) {
        return StringMatchKt.startsWith$default(str, str2, flag, i, obj);
    }

    public static boolean contains(CharSequence charSequence, CharSequence charSequence2, boolean flag, int i, Object obj) {
        return StringOperations.contains(charSequence, charSequence2, flag, i, obj);
    }

    public static int indexOfChar(CharSequence charSequence, char c, int i, boolean flag, int j, Object obj) {
        return StringOperations.indexOfChar(charSequence, c, i, flag, j, obj);
    }

    public static int indexOfString(CharSequence charSequence, String str, int i, boolean flag, int j, Object obj){
        return StringOperations.indexOfString(charSequence, str, i, flag, j, obj);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int i, boolean flag, int j, Object obj) {
        return StringOperations.lastIndexOf(charSequence, str, i, flag, j, obj);
    }
}
