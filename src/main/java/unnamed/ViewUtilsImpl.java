/*
 * A ViewUtilsBase implementation in which each override forwards its arguments unchanged to the
 * View method of the same name. The overrides cover transition alpha, transition visibility, the
 * four layout edges and matrix conversion between local and global coordinates, with no version
 * checks in this class.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

class ViewUtilsImpl extends ViewUtilsBase {
    ViewUtilsImpl() {
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
