/*
 * Receives the TaskResult of an operation once it has completed.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    void onComplete(TaskResult<TResult> arg1);
}
