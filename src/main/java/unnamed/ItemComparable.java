package unnamed;

public abstract class ItemComparable {

    /**
     * Returns the sort key for this item.
     */
    public abstract SortKey<?> getSortKey();

    /**
     * Transforms a value.
     */
    public abstract Object transform(Object value);

    /**
     * Whether this ItemComparable is "less than" another ItemComparable.  Returns false when
     * either key is missing.
     */
    public final boolean isLessThan(ItemComparable otherItem) {
        SortKey<?> keyA = getSortKey();
        if (keyA == null) {
            return false;
        }
        SortKey<?> keyB = otherItem.getSortKey();
        if (keyB == null) {
            return false;
        }
        // Lower rank sorts first; equal ranks are not less than each other.
        return keyA.getRank() < keyB.getRank();
    }

    @Override
    public String toString() {
        // Type name plus identity, not field contents.
        return ObjectStrings.typeName(this) + "@" + ObjectStrings.identity(this);
    }
}
