/*
 * Callback that receives a Play services Task once it completes.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

interface TaskCompletionListener<TResult> {
  void onComplete(Task<TResult> task);
}
