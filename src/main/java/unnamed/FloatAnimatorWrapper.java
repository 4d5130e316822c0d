/*
 * Wraps a ValueAnimator running from 0 to 1 and relays its lifecycle to a ProgressCallback: start,
 * each frame's progress, and completion. The wrapper registers itself as both listeners in the
 * constructor, and every relay reads the current callback field, so a callback set after
 * construction still receives events.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class FloatAnimatorWrapper  implements AnimatorController,
                                                            Animator.AnimatorListener,
                                                            ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;

    /**
     * A no-op default means every relay call has a callback before setCallback runs.
     */
    private ProgressCallback listener = new ProgressCallback() {
        @Override
        public void onStart() {
        }
        @Override
        public void onProgress(float p) {
        }
        @Override
        public void onComplete() {
        }
    };

    public FloatAnimatorWrapper(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override public void setCallback(ProgressCallback callback) {
        // A null callback is ignored and the previous one stays in place.
        if (callback != null) {
            listener = callback;
        }
    }

    @Override public void cancel() {
        animator.cancel();
    }

    @Override public void start(long duration) {
        // Negative durations fall back to 150 ms; zero is kept as given.
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(150);
        }
        animator.start();
    }

    /**
     * ValueAnimator follows a cancel with an end callback, so a cancelled run reaches onComplete
     * from both methods.
     */
    @Override public void onAnimationCancel(Animator animation) {
        listener.onComplete();
    }

    @Override public void onAnimationEnd(Animator animation) {
        listener.onComplete();
    }

    @Override public void onAnimationRepeat(Animator animation) {
        // not interested
    }

    @Override public void onAnimationStart(Animator animation) {
        listener.onStart();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With a 0-to-1 range the interpolated fraction equals the animated value, so progress is
        // already shaped by the interpolator.
        float value = animation.getAnimatedFraction();
        listener.onProgress(value);
    }
}
