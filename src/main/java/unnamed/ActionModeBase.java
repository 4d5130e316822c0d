/*
 * Abstract contextual action mode: subclasses supply the menu, inflater, title, subtitle and
 * custom view and end the mode through finish, while a Callback receives create, prepare,
 * item-click and destroy events with the mode passed back in. The base class itself only stores
 * two values that no abstract member touches: an arbitrary tag and the title-optional hint.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {

    public interface Callback {

        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

        void onDestroyActionMode(ActionModeBase mode);
    }

    /**
     * Caller-owned object carried with the mode; this class only stores and returns it.
     */
    private Object tag;
    private boolean titleOptional;

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract  MenuInflater getMenuInflater();

    public abstract void invalidate();

    public abstract CharSequence getTitle();

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract CharSequence getSubtitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract boolean isUiFocusable();

    public abstract View getCustomView();

    public void setTitleOptionalHint(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
