/*
 * Runnable run on the failure dispatcher's executor. While holding the dispatcher's lock, it
 * passes the task's exception to the failure listener, if one is set.
 */
package task;

final class FailureNotifier implements Runnable {

    final FailureDispatcher dispatcher;

    final Task task;

    FailureNotifier(final FailureDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(FailureDispatcher.getLock(dispatcher)) {
            if (FailureDispatcher.getListener(dispatcher) != null) {
                // The listener runs while the lock is held, so it holds up other notifiers for the
                // same dispatcher until it returns.
                FailureDispatcher.getListener(dispatcher).onFailure(task.getException());
            }
        }
    }
}
