/*
 * Appends one element to an Appendable in the first form that applies: the transform's result, the
 * element itself as text, a single char, or its String.valueOf text.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

class AppendablesKt {
    public static <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> transform) throws IOException {
        Intrinsics.checkNotNull(appendable, "<this>");
        if (transform != null) {
            appendable.append(transform.invoke(element));
        } else if (element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            // This is the fallback for any other value, so a null element with no transform
            // appends the text "null".
            appendable.append(String.valueOf(element));
        }
    }
}
