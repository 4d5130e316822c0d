/*
 * Implemented by DocumentDetailsFragment, which answers with its details string resource.
 */
package unnamed;

/**
 * A screen that gives the toolbar its title.
 */
public interface DialogListener {
    String getTitle();
}
