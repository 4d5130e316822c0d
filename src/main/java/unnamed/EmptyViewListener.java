/*
 * ViewListener whose onShow and onHide callbacks both do nothing.
 */
package unnamed;

import android.view.View;

public class EmptyViewListener implements ViewListener {
  @Override
  public void onShow(View view) {

  }

  @Override
  public void onHide(View view) {

  }
}
