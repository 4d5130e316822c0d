/*
 * Receives two int values through onSizeChanged when a size changes.
 */
package unnamed;

public interface DimensionListener {
    void onSizeChanged(int arg1, int arg2);
}
