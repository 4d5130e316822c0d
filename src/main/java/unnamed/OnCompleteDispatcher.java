package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.Task;

/**
 * Оболочка над {@link ResultListener}, которая при успешном завершении задачи вызывает его на переданном {@link Executor}.
 *
 * @param <TResult> тип результата задачи.
 */
final class OnCompleteDispatcher<TResult> implements TaskCompletionListener<TResult> {
    private final Executor executor;
    private ResultListener<? super TResult> listener;
    private final Object lock = new Object();

    /**
     * Конструктор.
     *
     * @param executor executor, на котором будут запускаться коллбеки, переданного слушателя.
     * @param listener переданный слушатель событий завершения задачи.
     */
    public OnCompleteDispatcher(Executor executor, ResultListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static ResultListener getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null)
                    return;
            }
            executor.execute(new ResultDispatcher(this, task));
        }
    }
}
