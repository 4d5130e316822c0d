/*
 * Holds a public version number and a private array of type codes.
 */
package unnamed;

public final class Constants {

  public static final int VERSION = 1;
  private static final int[] SUPPORTED_TYPES = new int[]{1, 2};

}
