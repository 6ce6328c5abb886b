package task;

import java.util.concurrent.ExecutionException;

import common.Checks;

/**
 * Static helpers that build already-completed tasks and block the calling thread until a task
 * finishes.
 */
public final class TaskUtils {

    /**
     * Awaits a {@link Task} until it is complete, then returns the task result or throws an
     * exception wrapping the task exception.
     * @throws InterruptedException if the waiting thread is interrupted
     * @throws ExecutionException if a task failed
     */
    public static <ResultT> ResultT await(Task<ResultT> task) throws InterruptedException, ExecutionException {
        Checks.checkNotNull(task, "Task must not be null");
        // A task that is already complete returns at once, without registering any listener.
        if (task.isComplete()) {
            return (ResultT) getResult(task);
        }

        // The same one-shot listener is registered for both success and failure, so whichever
        // outcome arrives releases the wait.
        BlockingTaskListener listener = new BlockingTaskListener(null);
        // For TaskImpl, listeners added after completion are still dispatched, so completing
        // between the check above and this call cannot leave the wait hanging.
        addBlockingListener(task, listener);
        listener.await();
        return (ResultT) getResult(task);
    }

    /**
     * Creates a completed {@link Task} which failed with the given exception.
     * @param exception the exception of the task.
     * @return a task which failed with the given exception.
     */
    public static Task forException(Exception exception) {
        TaskImpl task = new TaskImpl();
        task.setException(exception);
        return task;
    }

    /**
     * Creates a completed {@link Task} which finished successfully with the given result.
     * @param obj the result of the task.
     * @return task which finished successfully with the given result.
     */
    public static Task forResult(Object obj) {
        TaskImpl task = new TaskImpl();
        task.setResult(obj);
        return task;
    }

    /**
     * A failed task surfaces its exception wrapped in ExecutionException; success returns the
     * stored result, which may be null.
     */
    private static Object getResult(Task task) throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    private static void addBlockingListener(Task task, BlockingCallback blockingCallback) {
        task.addOnSuccessListener(TaskExecutors.AWAIT_EXECUTOR, blockingCallback);
        task.addOnFailureListener(TaskExecutors.AWAIT_EXECUTOR, blockingCallback);
    }
}
