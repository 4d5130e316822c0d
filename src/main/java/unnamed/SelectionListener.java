/*
 * Callback that receives a selected key, its value and one extra string.
 */
package unnamed;

public interface SelectionListener {
    void onSelected(String key, String value, String extra);
}
