package unnamed;

import android.widget.ListView;

/**
 * Lets callers show, query and dismiss a list-based popup, and reach its ListView, through one
 * type.
 */
public interface ListPopupMenu {

    /**
     * Shows the popup menu.
     */
    void show();

    /**
     * Return {@code true} if the popup menu is showing, {@code false} otherwise.
     * @return {@code true} if the popup menu is showing, {@code false} otherwise.
     */
    boolean isShowing();

    /**
     * Hides the popup menu.
     */
    void dismiss();

    /**
     * @return the list view of the popup menu.
     */
    ListView getListView();
}
