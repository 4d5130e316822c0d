/*
 * Presents another RawStringList as a read-only list. Reads, size and raw access go straight to
 * the delegate, iterators are built over this wrapper, and every mutation attempt throws
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A view of a {@code RawStringList} that is not modifiable.
 *
 */
public final class ReadOnlyListWrapper extends AbstractList implements RandomAccess, RawStringList {
  private final RawStringList delegate;

  /**
   * Construct a new wrapper around the specified list.
   *
   */
  public ReadOnlyListWrapper(RawStringList delegate) {
    this.delegate = delegate;
  }

  static RawStringList getDelegate(ReadOnlyListWrapper wrapper) {
    return wrapper.delegate;
  }

  @Override
  public Object get(int index) {
    return this.delegate.get(index);
  }

  @Override
  public int size() {
    return this.delegate.size();
  }

  @Override
  public Iterator iterator() {
    // The iterators are given this wrapper, not the delegate itself.
    return new ListStringIterator(this);
  }

  @Override
  public ListIterator listIterator(final int index) {
    return new ListStringListIterator(this, index);
  }

  @Override
  public void setUnsupported(ByteString value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object getRaw(int index) {
    return this.delegate.getRaw(index);
  }

  @Override
  public List toPlainList() {
    // The delegate's plain list is returned without being wrapped, so this view's read-only rule
    // does not cover it.
    return this.delegate.toPlainList();
  }

  @Override
  public RawStringList asReadOnly() {
    // This view is already read-only, so it returns itself rather than adding another layer.
    return this;
  }
}
