// Written for the copies that call it: constraint-layout 2's helper features, which the served 1.1.3 ConstraintHelper lacks, for ReferencedViewHelper.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Helper base that pushes its own visibility and elevation onto the views it references in a
 * ConstraintLayout.
 */
public abstract class ConstraintHelperBase extends ConstraintHelper {

    public ConstraintHelperBase(Context context) {
        super(context);
    }

    /** Applies the features to the parent, when it is a ConstraintLayout. */
    protected void applyLayoutFeatures() {
        // Before the helper is attached, or under another type of parent, nothing is applied.
        ViewParent parent = getParent();
        if (parent instanceof ConstraintLayout) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

    /** Gives the referenced views this helper's visibility, and adds its elevation to theirs. */
    protected void applyLayoutFeatures(ConstraintLayout container) {
        int visibility = getVisibility();
        float elevation = getElevation();
        // mIds holds the mCount referenced ids kept by ConstraintHelper.
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            // Ids that are not found in the container are skipped.
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0) {
                    // Each call adds the elevation again: a view at translationZ 0 under an
                    // elevation of 4 reaches 8 after two calls.
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }

    /** Called when a constraint set is applied to the container; nothing to do by default. */
    protected void applyLayoutFeaturesInConstraintSet(ConstraintLayout container) {
    }
}
