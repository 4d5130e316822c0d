/*
 * Declares a single refresh() call for reloading content.
 */
package unnamed;

public interface Refreshable {

    void refresh();
}
