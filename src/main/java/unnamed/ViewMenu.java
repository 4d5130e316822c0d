package unnamed;

import android.view.Menu;

/**
 * Extension of {@link Menu}.
 */
public interface ViewMenu extends Menu {
}
