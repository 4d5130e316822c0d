package unnamed;

import kotlin.collections.IntIterator;
import java.util.NoSuchElementException;

/** An iterator over a progression of values of type `Int`. */
public final class IntProgressionIterator extends IntIterator {
  private final int step;
  private final int end;

  private boolean hasMore;
  private int next;

  /**
   * Creates an iterator for a progression of values of type `Int`.
   *
   * @param first the beginning of the progression.
   * @param last the end of the progression.
   * @param step the step of the progression.
   */
  public IntProgressionIterator(int first, int last, int step) {
    this.step = step;
    this.end = last;

    // A progression is empty when first lies past last in the direction of the step, for example
    // first 5, last 1, step 1.
    hasMore = step > 0 ? first <= last : first >= last;
    next = hasMore ? first : last;
  }

  @Override
  public boolean hasNext() {
    return hasMore;
  }

  @Override
  public int nextInt() {
    int value = next;
    // The iterator stops only when next equals end exactly; for example first 1, last 7, step 3
    // yields 1, 4 and 7.
    if (value == end) {
      if (!hasMore) throw new NoSuchElementException();
      hasMore = false;
    } else {
      next += step;
    }
    return value;
  }
}
