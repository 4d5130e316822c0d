package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ArrayUtilsKt {
    // Returns the array itself only when unsafe is set and it already is a plain Object[]; copies it otherwise
    public static final <T> Object[] toObjectArray(T[] array, boolean unsafe) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        if (unsafe && Intrinsics.areEqual(array.getClass(), Object[].class)) {
            return array;
        }
        // Copying with Object[].class yields a plain Object[] even when the input is a subtype
        // array.
        Object[] newArray = Arrays.copyOf(array, array.length, Object[].class);
        Intrinsics.checkNotNullExpressionValue(newArray, "copyOf(this, this.size, Array<Any?>::class.java)");
        return newArray;
    }

    /**
     * The returned list is immutable and holds exactly one element, which may be null.
     */
    public static <T> List<T> asSingletonList(T element) {
        List<T> list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }
}
