/*
 * A read-only StringList view over another StringList. get, getRawElement, size and
 * getUnderlyingList read the inner list directly, so later changes to it show through. writeTo
 * throws, asUnmodifiable returns this same view, and iteration is handed to UnmodifiableIterator
 * and UnmodifiableListIterator.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList implements StringList, RandomAccess {
    final StringList inner;

    public UnmodifiableStringList(StringList stringList) {
        this.inner = stringList;
    }

    @Override
    public final Object get(int i) {
        // An element that is not a String fails here with ClassCastException.
        return (String) this.inner.get(i);
    }

    @Override
    public final Object getRawElement(int i) {
        return this.inner.getRawElement(i);
    }

    @Override
    public final void writeTo(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<?> getUnderlyingList() {
        return this.inner.getUnderlyingList();
    }

    @Override
    public final StringList asUnmodifiable() {
        return this;
    }

    @Override
    public final Iterator<String> iterator() {
        return new UnmodifiableIterator(this);
    }

    @Override
    public final ListIterator<String> listIterator(int i) {
        return new UnmodifiableListIterator(this, i);
    }

    @Override
    public final int size() {
        return this.inner.size();
    }
}
