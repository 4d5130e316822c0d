/*
 * Builds animators for a circular reveal on a CircularRevealWidget, and a listener that keeps the
 * widget's reveal cache alive while an animation runs. On API 21 and later, the property animation
 * is paired with the platform circular reveal so that both play together.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimations {
    public static Animator createRevealAnimator(CircularRevealWidget revealable, float targetX, float targetY, float finalRadius) {
        // Animates the widget's RevealInfo toward the target centre and radius.
        ObjectAnimator revealAnim = ObjectAnimator.ofObject(revealable, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(targetX, targetY, finalRadius)});

        // Below API 21 there is no platform circular reveal, so only the property animator is
        // returned.
        if (Build.VERSION.SDK_INT < 21) {
            return revealAnim;
        }

        // The platform reveal starts from the widget's current radius, so a RevealInfo must
        // already be set on API 21 and later.
        CircularRevealWidget.RevealInfo revealInfo = revealable.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }

        float initialRadius = revealInfo.radius;

        // The widget must be a View for this cast, and the centre is truncated to whole pixels.
        Animator revealCircularAnim = ViewAnimationUtils.createCircularReveal((View) revealable, (int) targetX, (int) targetY, initialRadius, finalRadius);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{revealAnim, revealCircularAnim});

        return animatorSet;
    }

    public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget revealable) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The cache is built when the animation starts and destroyed when it ends, so it
                // exists only while the animation runs.
                revealable.buildCircularRevealCache();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                revealable.destroyCircularRevealCache();
            }
        };
    }
}
