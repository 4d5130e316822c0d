/*
 * Picks one animator per view state. Tuples pair a state spec with a ValueAnimator, and setState
 * starts the animator of the first tuple whose spec matches the given state set. When the match
 * changes, the running animator is cancelled before the new one starts. A shared end listener
 * clears runningAnimator when that animator finishes on its own. Tuples are tried in the order
 * they were added, so earlier specs win.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

public final class StateAnimator {

    private final ArrayList<Tuple> tuples;
    private Tuple currentTuple;
    /**
     * Animator now playing, or null; cleared by cancel, by end or by the shared listener.
     */
    ValueAnimator runningAnimator;
    private final Animator.AnimatorListener animatorListener;

    public void addTuple(int[] stateSpec, ValueAnimator animator) {
        Tuple tuple = new Tuple(stateSpec, animator);
        // Every animator gets the shared listener so that a natural finish clears runningAnimator.
        animator.addListener(this.animatorListener);
        this.tuples.add(tuple);
    }

    public void endRunning() {
        if (this.runningAnimator != null) {
            // ValueAnimator.end jumps to the final values, unlike cancel, which stops where it is.
            this.runningAnimator.end();
            this.runningAnimator = null;
        }
    }

    private void cancelRunning() {
        if (this.runningAnimator != null) {
            this.runningAnimator.cancel();
            this.runningAnimator = null;
        }
    }

    private void startTuple(Tuple tuple) {
        this.runningAnimator = tuple.animator;
        this.runningAnimator.start();
    }

    public StateAnimator() {
        this.tuples = new ArrayList();
        this.currentTuple = null;
        this.runningAnimator = null;
        this.animatorListener = (Animator.AnimatorListener) (new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The identity check makes an end event from any animator other than the current
                // one leave runningAnimator untouched.
                if (StateAnimator.this.runningAnimator == animator) {
                    StateAnimator.this.runningAnimator = null;
                }
            }
        });
    }

    public void setState(int[] state) {
        Tuple matchTo = null;
        int size = this.tuples.size();

        int i;
        for (i = 0; i < size; ++i) {
            Tuple currentSpec = this.tuples.get(i);
            // stateSetMatches treats an empty spec as matching any state, so a tuple with an empty
            // spec added last acts as the fallback.
            if (StateSet.stateSetMatches(currentSpec.stateSpec, state)) {
                matchTo = currentSpec;
                break;
            }
        }

        // If the match is the same tuple as before, nothing happens, so repeated calls with an
        // equivalent state do not restart the animation.
        if (matchTo != this.currentTuple) {
            if (this.currentTuple != null) {
                this.cancelRunning();
            }

            this.currentTuple = matchTo;
            // With no match, nothing runs and currentTuple stays null until a later state matches.
            if (matchTo != null) {
                this.startTuple(matchTo);
            }
        }

    }

    static class Tuple {
        final int[] stateSpec;
        final ValueAnimator animator;

        Tuple(int[] stateSpec, ValueAnimator animator) {
            this.stateSpec = stateSpec;
            this.animator = animator;
        }
    }
}
