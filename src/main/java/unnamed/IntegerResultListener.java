/*
 * ResultListener fixed to Integer results, adding no methods of its own.
 */
package unnamed;

public interface IntegerResultListener extends ResultListener<Integer> {
}
