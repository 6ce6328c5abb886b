/*
 * Runnable that, while holding the success dispatcher's lock, passes the task's result to the
 * success listener if one is set.
 */
package task;

final class SuccessNotifier implements Runnable {

    final SuccessDispatcher dispatcher;

    final Task task;

    SuccessNotifier(SuccessDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(SuccessDispatcher.getLock(dispatcher)) {
            if (SuccessDispatcher.getListener(dispatcher) != null) {
                // getResult throws if the task has not completed or has failed. It is reached here
                // only because the dispatcher posts notifiers for successful tasks alone.
                SuccessDispatcher.getListener(dispatcher).onSuccess(task.getResult());
            }
        }
    }
}
