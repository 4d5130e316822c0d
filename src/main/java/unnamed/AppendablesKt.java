package unnamed;

import java.io.IOException;

class AppendablesKt {
    /**
     * With no transform, CharSequence and Character are appended as they are. Anything else goes
     * through String.valueOf, so a null element appends "null".
     */
    public static <T> void appendElement(Appendable appendable, T element, Mapper<? super T, ? extends CharSequence> transform) throws IOException {
        Preconditions.checkNotNull(appendable, "<this>");
        if (transform != null) {
            appendable.append(transform.map(element));
        } else if (element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }
}
