/*
 * Fades a view while toggling it: show makes the view visible before fading in, while hide fades
 * out first and sets GONE only when the animation ends.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Fades views in and out.
 */
public final class ViewTransitions {
    private ViewTransitions() {
    }

    public static void show(Context context, View view) {
        // Visibility comes first because a view that is not visible is not drawn, so the fade-in
        // would not be seen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public static void hide(Context context, final View view) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE here rather than before the fade keeps the view drawn while it
                // fades out.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
