/*
 * Runnable handed to a completion dispatcher's executor. While holding the dispatcher's lock, it
 * reads the listener and, if one is set, passes it the finished task.
 */
package task;

final class CompleteNotifier implements Runnable {

    final CompleteDispatcher dispatcher;

    final Task task;

    CompleteNotifier(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(CompleteDispatcher.getLock(dispatcher)) {
            if (CompleteDispatcher.getListener(dispatcher) != null) {
                CompleteDispatcher.getListener(dispatcher).onComplete(task);
            }
        }
    }
}
