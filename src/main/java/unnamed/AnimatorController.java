/*
 * An implementation is driven through these three calls; start takes the animation's duration as a
 * long.
 */
package unnamed;

/** Written for FloatAnimatorWrapper, the copy that implements it: starts and cancels an animation that reports to a callback. */
public interface AnimatorController {
    void setCallback(ProgressCallback callback);

    void cancel();

    void start(long duration);
}
