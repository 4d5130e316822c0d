/*
 * Base for a constraint helper view that can push its own visibility and elevation onto the views
 * it references. In init, two XML attributes turn these features on. When the helper is attached
 * inside a ConstraintLayout, each referenced id found there takes the helper's visibility, gains
 * its elevation as extra translationZ, or both. Later changes to elevation or visibility call the
 * base's applyLayoutFeatures.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ReferencedViewHelper extends ConstraintHelperBase {
  private boolean useVisibility;
  private boolean useElevation;

  @Override
  protected void applyLayoutFeaturesInConstraintSet(ConstraintLayout container) {
    applyLayoutFeatures(container);
  }

  @Override
  protected void init(AttributeSet attrs) {
    super.init(attrs);
    if (attrs != null) {
      // Only whether each attribute is present is checked, not its value.
      TypedArray a = getContext().obtainStyledAttributes(attrs, ConstraintAttrs.helperAttrs);
      final int N = a.getIndexCount();
      for (int i = 0; i < N; i++) {
        int attr = a.getIndex(i);
        if (attr == ConstraintAttrs.applyVisibilityAttr) {
          useVisibility = true;
        } else if (attr == ConstraintAttrs.applyElevationAttr) {
          useElevation = true;
        }
      }
      a.recycle();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useVisibility || useElevation) {
      ViewParent parent = getParent();
      if (parent instanceof ConstraintLayout) {
        ConstraintLayout container = (ConstraintLayout) parent;
        int visibility = getVisibility();
        // Elevation stays 0 below API 21, which also skips the translationZ step below.
        float elevation = 0;
        if (Build.VERSION.SDK_INT >= 21) {
          elevation = getElevation();
        }
        // mCount and mIds come from the base. Ids with no matching view in the parent are skipped.
        for (int i = 0; i < mCount; i++) {
          int id = mIds[i];
          View view = container.getViewById(id);
          if (view != null) {
            if (useVisibility) {
              view.setVisibility(visibility);
            }
            if (useElevation && elevation > 0 && Build.VERSION.SDK_INT >= 21) {
              // Adds to the view's current translationZ instead of setting it.
              view.setTranslationZ(view.getTranslationZ() + elevation);
            }
          }
        }
      }
    }
  }

  @Override
  public void setElevation(float elevation) {
    super.setElevation(elevation);
    applyLayoutFeatures();
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    applyLayoutFeatures();
  }

  public void applyTo(ChildGroup constraintLayout, int direction, int sections) {
    // Do nothing.
  }

  protected ReferencedViewHelper() {
    super(null);
  }
}
