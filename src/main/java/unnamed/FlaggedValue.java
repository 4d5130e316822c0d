/*
 * Immutable pair of a StoredValue and a boolean flag; the no-argument form holds null and false.
 */
package unnamed;

final class FlaggedValue {

  private final StoredValue value;
  private final boolean flag;

  FlaggedValue() {
    this(null, false);
  }

  FlaggedValue(StoredValue value, boolean flag) {
    this.flag = flag;
    this.value = value;
  }

  StoredValue getValue() {
    return value;
  }

  boolean getFlag() {
    return flag;
  }
}
