/*
 * Runs under the owner's lock and hands the task's result to the owner's listener, if one is set;
 * otherwise it does nothing.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/** Delivers the task's result to the owner's listener, if one is set. */
final class ResultDispatcher implements Runnable {
  final OnCompleteDispatcher owner;
  final Task callback;

  ResultDispatcher(OnCompleteDispatcher owner, Task callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The listener is checked and called while holding the same lock, so getResult runs only when
    // a listener is present.
    synchronized (OnCompleteDispatcher.getLock(owner)) {
      OnCompleteDispatcher owner = this.owner;
      if (OnCompleteDispatcher.getListener(owner) != null) {
        OnCompleteDispatcher.getListener(owner).onSuccess(this.callback.getResult());
      }
    }
  }
}
