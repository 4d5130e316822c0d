package unnamed;

import android.content.Context;
import android.view.SubMenu;

/**
 * Menu whose submenus are created as {@link SubMenuImpl} instances.
 */
public class SubMenuAwareMenu extends androidx.appcompat.view.menu.e {

    public SubMenuAwareMenu(Context context) {
        super(context);
    }

    /**
     * Adds an item and attaches a new {@link SubMenuImpl} to it.
     */
    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // The item must be added through the base menu first so the submenu can be bound to it;
        // the cast requires a to return a g.
        androidx.appcompat.view.menu.g item = (androidx.appcompat.view.menu.g)
            a(groupId, itemId, order, title);
        SubMenuImpl subMenu = new SubMenuImpl(w(), this, item);
        // Attach the submenu to its item
        item.x(subMenu);
        return subMenu;
    }
}
