/*
 * Writes a short identity tag for any object into the caller's StringBuilder, without calling the
 * object's own toString.
 */
package unnamed;

/**
 * This is used to append a simple identity representation of an
 * object to a {@link StringBuilder}: the simple class name, an opening
 * brace and the identity hash code in hexadecimal.
 *
 * <pre>SimpleClassName{4a03a492</pre>
 *
 * A null object is appended as {@code null}.
 */
public class ObjectIdentityAppender {
    public static void appendIdentity(Object obj,
                                      StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
        } else {
            String name = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full binary name is cut after
            // its last dot: "pkg.Outer$1" becomes "Outer$1". A name without a dot is kept whole.
            if (name.length() <= 0) {
                name = obj.getClass().getName();
                int index = name.lastIndexOf('.');
                if (index > 0) {
                    name = name.substring(index + 1);
                }
            }
            stringBuilder
                    .append(name)
                    .append('{')
                    .append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }
}
