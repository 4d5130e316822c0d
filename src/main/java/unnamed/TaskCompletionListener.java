package unnamed;

/**
 * Called with the task once that task completes.
 */
interface TaskCompletionListener<TResult> {
  void onComplete(Task2<TResult> task);
}
