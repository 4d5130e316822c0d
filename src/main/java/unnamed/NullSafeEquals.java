/*
 * True for the same reference, including two nulls; otherwise the result is o1.equals(o2) when o1
 * is non-null.
 */
package unnamed;

public final class NullSafeEquals {

	/**
     * 判断两个对象相等, 在引用相等的情况下立刻返回true.
     */
    public static boolean equalsNullSafe(Object o1, Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

}
