/*
 * Plays a list of animators together, with a no-op animator in front so the set lasts at least as
 * long as the longest start delay plus duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {
    public static void playTogetherWithPadding(AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long padding = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            padding = Math.max(padding, animator.getStartDelay() + animator.getDuration());
        }
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(padding);
        // The list is changed in place, so it must be mutable. Example: 100+200 and 0+250 give
        // 300.
        list.add(0, animator);
        animatorSet.playTogether(list);
    }
}
