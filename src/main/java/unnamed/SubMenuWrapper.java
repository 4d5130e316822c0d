/*
 * Keeps the SupportSubMenu in a typed field so the SubMenu-only calls can reach it directly:
 * header title, icon and view, clearHeader, the item, and the icon. MenuWrapperBase also receives
 * the delegate and provides wrapMenuItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Adapts SupportSubMenu to the platform SubMenu. Setters forward to the delegate and return this
 * wrapper, not the delegate's result, so chained calls stay on the wrapper.
 */
class SubMenuWrapper extends MenuWrapperBase implements SubMenu {

  private final SupportSubMenu wrapped;

  SubMenuWrapper(Context context, SupportSubMenu subMenuDelegate) {
    super(context, subMenuDelegate);
    this.wrapped = subMenuDelegate;
  }

  @Override
  public void clearHeader() {
    this.wrapped.clearHeader();
  }

  @Override
  public MenuItem getItem() {
    // The delegate's item goes through wrapMenuItem, so callers get that result rather than the
    // support item itself.
    return wrapMenuItem(this.wrapped.getItem());
  }

  @Override
  public SubMenu setHeaderIcon(int i) {
    // Under the SubMenu contract the int is a resource id, passed to the delegate unchanged.
    this.wrapped.setHeaderIcon(i);
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(Drawable drawable) {
    this.wrapped.setHeaderIcon(drawable);
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(int i) {
    this.wrapped.setHeaderTitle(i);
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(CharSequence charSequence) {
    this.wrapped.setHeaderTitle(charSequence);
    return this;
  }

  @Override
  public SubMenu setHeaderView(View view) {
    this.wrapped.setHeaderView(view);
    return this;
  }

  @Override
  public SubMenu setIcon(int i) {
    this.wrapped.setIcon(i);
    return this;
  }

  @Override
  public SubMenu setIcon(Drawable drawable) {
    this.wrapped.setIcon(drawable);
    return this;
  }
}
