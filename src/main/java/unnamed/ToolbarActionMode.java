/*
 * Action mode displayed in an ActionBarContextView. Title, subtitle and custom view are stored on
 * that view. Its MenuBuilder reports item selection and mode changes back here, and they are
 * forwarded to the Callback. finish notifies onDestroyActionMode at most once, and invalidate asks
 * the callback to prepare the menu again.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;
import androidx.appcompat.view.SupportMenuInflater;

public class ToolbarActionMode extends ActionModeBase implements MenuBuilder.Callback {

  private final Context context;
  private final ActionBarContextView contextView;
  private final ActionModeBase.Callback callback;
  private final MenuBuilder menu;
  private WeakReference<View> customViewRef;
  private boolean finished;
  private boolean titleOptional2;

  public ToolbarActionMode(
      Context context, ActionBarContextView actionBarContextView, ActionModeBase.Callback callback,
      boolean titleOptional) {
    this.context = context;
    this.contextView = actionBarContextView;
    this.callback = callback;
    // The menu uses the context view's context, and setDefaultShowAsAction(1) uses
    // MenuItem.SHOW_AS_ACTION_IF_ROOM as the items' default.
    menu = new MenuBuilder(actionBarContextView.getContext()).setDefaultShowAsAction(1);
    // Registering this instance routes the menu's onMenuItemSelected and onMenuModeChange here.
    menu.setCallback(this);
    this.titleOptional2 = titleOptional;
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
    // The callback's result tells MenuBuilder whether the selection was handled.
    return callback.onActionItemClicked(this, menuItem);
  }

  @Override
  public void onMenuModeChange(MenuBuilder menuBuilder) {
    // The callback prepares the menu again before the overflow menu is shown.
    invalidate();
    contextView.showOverflowMenu();
  }

  @Override
  public void finish() {
    // finished is never reset, so repeated finish calls do nothing after the first.
    if (!finished) {
      finished = true;
      callback.onDestroyActionMode(this);
    }
  }

  @Override
  public View getCustomView() {
    // The custom view is held weakly, so this returns null when it was never set, was cleared or
    // was collected.
    return customViewRef != null ? customViewRef.get() : null;
  }

  @Override
  public Menu getMenu() {
    return menu;
  }

  @Override
  public MenuInflater getMenuInflater() {
    // A new inflater on each call, built on the context view's context so items share its theme.
    return new SupportMenuInflater(contextView.getContext());
  }

  @Override
  public CharSequence getSubtitle() {
    return contextView.getSubtitle();
  }

  @Override
  public CharSequence getTitle() {
    return contextView.getTitle();
  }

  @Override
  public void invalidate() {
    callback.onPrepareActionMode(this, menu);
  }

  @Override
  public boolean isUiFocusable() {
    return contextView.isTitleOptional();
  }

  @Override
  public void setCustomView(View view) {
    contextView.setCustomView(view);
    // Passing null clears the reference, so getCustomView then returns null.
    customViewRef = view != null ? new WeakReference<>(view) : null;
  }

  @Override
  public void setSubtitle(int i) {
    // Resource ids are resolved with the constructor's context, not the context view's.
    setSubtitle(context.getString(i));
  }

  @Override
  public void setSubtitle(CharSequence charSequence) {
    contextView.setSubtitle(charSequence);
  }

  @Override
  public void setTitle(int i) {
    setTitle(context.getString(i));
  }

  @Override
  public void setTitle(CharSequence charSequence) {
    contextView.setTitle(charSequence);
  }

  @Override
  public void setTitleOptionalHint(boolean titleOptional) {
    // super records the hint first, then the context view gets the same value, which isUiFocusable
    // reads back.
    super.setTitleOptionalHint(titleOptional);
    contextView.setTitleOptional(titleOptional);
  }
}
