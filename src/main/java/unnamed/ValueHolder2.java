/*
 * Wraps one HeldValue in a public final field set at construction.
 */
package unnamed;

final class ValueHolder2 {
  public final HeldValue value;

  public ValueHolder2(HeldValue value) {
    this.value = value;
  }
}
