/*
 * Forwards the completion of a task to a result callback on the given executor.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

final class OnCompleteDispatcher2<ResultT> implements TaskCompletionListener<ResultT> {

	private final Executor executor;
	final Object lock = new Object();
	final ResultCallback6<? super ResultT> listener;

	public OnCompleteDispatcher2(final Executor executor, final ResultCallback6<? super ResultT> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public final void onComplete(final Task<ResultT> task) {

		// Only a finished task is dispatched; the listener is checked under lock, then this
		// dispatcher goes to CompleteTask, which can reach the package-visible lock and listener.
		if (task.isComplete()) {

			synchronized (lock) {

				if (listener == null) {
					return;
				}
			}

			executor.execute(new CompleteTask(this, task));
		}
	}

}
