/*
 * Callback receiving a completed result wrapped in a PrioritizedMessage.
 */
package unnamed;

public interface OnCompleteListener2<T> {

    void onComplete(PrioritizedMessage<T> result);
}
