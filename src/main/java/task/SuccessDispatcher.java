/*
 * Task callback that, when a task finishes successfully and a success listener exists, queues a
 * SuccessNotifier on the executor. Tasks that failed are ignored. The static accessors give the
 * notifier this dispatcher's lock and listener.
 */
package task;

import java.util.concurrent.Executor;

final class SuccessDispatcher implements TaskCallback {

    private final Object lock = new Object();

    private final Executor executor;

    private final OnSuccessListener listener;

    public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized(lock) {
                if (listener == null) {
                    return;
                }
            }

            // The notifier runs on the executor's thread, which may not be the thread that
            // completed the task.
            executor.execute(new SuccessNotifier(this, task));
        }
    }

    static OnSuccessListener getListener(SuccessDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(SuccessDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
