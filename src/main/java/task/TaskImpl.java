package task;

import java.util.concurrent.Executor;

import common.Checks;

/**
 * Thread-safe {@link Task} whose listeners are notified through a {@link ListenerQueue}
 * once it completes.
 */
final class TaskImpl<ResultT> extends Task<ResultT> {

    /**
     * Guards completed, result and exception. Listener flushing always happens after this lock is
     * released.
     */
    private final Object lock = new Object();

    private final ListenerQueue listenerQueue = new ListenerQueue();

    /**
     * Has task finished?
     */
    private boolean completed;

    /**
     * Result of the task if it completed successfully.
     */
    private Object result;

    /**
     * Failure of the task.
     */
    private Exception exception;

    /**
     * Reads completed without locking; callers must already hold the lock.
     */
    private final void ensureCompleted() {
        if (!completed) {
            String message = "Task is not yet complete";

            Checks.checkState(completed, message);
        }
    }

    /**
     * Reads completed without locking; callers must already hold the lock.
     */
    private final void ensureNotCompleted() {
        if (completed) {
            String message = "Task is already complete";

            Checks.checkState(!completed, message);
        }
    }

    /**
     * Lets listeners added after completion still fire; without it, a late listener would never be
     * notified. The flush itself runs outside the lock.
     */
    private final void dispatchIfCompleted() {
        synchronized(lock) {
            if (!completed) {
                return;
            }
        }

        listenerQueue.flush(this);
    }

    /**
     * Adds an {@link OnCompleteListener} to the task, regardless of completion status,
     * and returns this {@link Task}.
     *
     * @param onCompleteListener to be executed whether or not the task completes.
     */
    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> onCompleteListener) {
        // Complete listeners always use the default executor; callers cannot choose one.
        Executor executor = TaskExecutors.DEFAULT_EXECUTOR;

        CompleteDispatcher dispatcher = new CompleteDispatcher(executor, onCompleteListener);

        // Enqueue before checking completion. In the reverse order, a completion landing between
        // the check and the add would flush without this listener and it would never run.
        listenerQueue.add(dispatcher);
        dispatchIfCompleted();

        return this;
    }

    /**
     * Adds a listener that the given executor runs if the task fails.
     */
    @Override
    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener onFailureListener) {
        FailureDispatcher dispatcher = new FailureDispatcher(executor, onFailureListener);

        listenerQueue.add(dispatcher);
        dispatchIfCompleted();

        return this;
    }

    /**
     * Adds a listener that the given executor runs if the task succeeds.
     */
    @Override
    public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> onSuccessListener) {
        SuccessDispatcher dispatcher = new SuccessDispatcher(executor, onSuccessListener);

        listenerQueue.add(dispatcher);
        dispatchIfCompleted();

        return this;
    }

    /**
     * Returns the error of a task.
     *
     * @return the failure of the task or {@code null} if there is none.
     */
    @Override
    public final Exception getException() {
        synchronized(lock) {
            return exception;
        }
    }

    /**
     * Returns the result of a completed task or throws an exception that wraps
     * its failure.
     */
    @Override
    public final ResultT getResult() {
        synchronized(lock) {
            ensureCompleted();
            // A failed task throws RuntimeExecutionException here instead of returning; a
            // successful null result returns null.
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }

            return (ResultT) result;
        }
    }

    /**
     * Whether or not this task is complete.
     *
     * @return true if the task is complete, otherwise false.
     */
    @Override
    public final boolean isComplete() {
        synchronized(lock) {
            return completed;
        }
    }

    /**
     * Whether or not the task completed successfully.
     *
     * @return true if task completed successfully otherwise false.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized(lock) {
            // Success means completed with a null exception, so setException(null) reads as a
            // success.
            return completed && exception == null;
        }
    }

    /**
     * Marks this task as failed and notifies the listeners.
     * Fails if the task is already complete.
     */
    public final void setException(Exception exception) {
        synchronized(lock) {
            // Throws if already complete, before any field changes.
            ensureNotCompleted();
            completed = true;
            this.exception = exception;
        }

        // Notifies after the state is published and the lock released, so listeners see the final
        // values.
        listenerQueue.flush(this);
    }

    /**
     * Sets the result of a successful task and notifies the listeners.
     * Fails if the task is already complete.
     */
    public final void setResult(Object result) {
        synchronized(lock) {
            ensureNotCompleted();
            completed = true;
            this.result = result;
        }

        listenerQueue.flush(this);
    }

    /**
     * Marks this task as failed only if the task has not completed, then notifies the listeners.
     *
     * @return false if the task has already completed; true if the operation was successful.
     */
    public final boolean trySetException(Exception exception) {
        synchronized(lock) {
            // Losing a completion race is not an error: returns false, changes nothing and
            // notifies nobody.
            if (completed) {
                return false;
            }

            completed = true;
            this.exception = exception;
        }

        // Only the call that actually completed the task triggers this flush.
        listenerQueue.flush(this);
        return true;
    }

    /**
     * Sets the result of a successful task only if the task has not completed, then notifies
     * the listeners.
     *
     * @return false if the task has already completed; true if the operation was successful.
     */
    public final boolean trySetResult(Object result) {
        synchronized(lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;

        }

        listenerQueue.flush(this);
        return true;
    }
}
