/*
 * Abstract per-view operations, covering transition alpha and visibility, direct bounds setting,
 * and matrix conversion between local and global coordinates, all left to subclasses.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

/** Written for ViewUtilsImpl, the copy that implements each of these view calls. */
abstract class ViewUtilsBase {
    public abstract float getTransitionAlpha(View view);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(View view, Matrix matrix);
}
