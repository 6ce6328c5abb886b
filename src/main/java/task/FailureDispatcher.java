/*
 * Task callback that, when a task finishes without success and a failure listener exists, hands a
 * FailureNotifier to the executor. Successful tasks are ignored. The static accessors give the
 * notifier this dispatcher's lock and listener, so it can check the listener again under the same
 * lock.
 */
package task;

import java.util.concurrent.Executor;

final class FailureDispatcher implements TaskCallback {

    private final Object lock = new Object();

    private final Executor executor;

    private final OnFailureListener listener;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            synchronized(lock) {
                // The listener field is final, so this check only filters out a null listener
                // passed to the constructor.
                if (this.listener == null) {
                    return;
                }
            }

            executor.execute(new FailureNotifier(this, task));
        }
    }

    static OnFailureListener getListener(FailureDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(FailureDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
