package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Menu whose submenus are created as {@link SubMenuImpl} instances.
 */
public class SubMenuAwareMenu extends MenuBuilder {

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
        MenuItemImpl item = (MenuItemImpl)
            addInternal(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(getContext(), this, item);
        // Attach the submenu to its item
        item.setSubMenu(subMenu);
        return subMenu;
    }
}
