package task;

/**
 * Creates a {@link Task} and completes it.
 * <p>
 * May be used by producers of tasks to manage the lifecycle of their tasks.
 * </p>
 */
public final class CompletionSource {

    /**
     * Created with the source, so getTask can be handed out before completion and always returns
     * this same instance.
     */
    private final TaskImpl task = new TaskImpl();

    /**
     * Creates a new completion source.
     */
    public CompletionSource() {
    }

    /**
     * A task whose lifecycle is managed by this completion source.
     */
    public final Task getTask() {
        return task;
    }

    /**
     * Sets the task's exception, marking it as completed.
     * <p>
     * Fails if the task is already complete.
     * </p>
     *
     * @param exception The exception to assign to the task.
     */
    public final void setException(Exception exception) {
        // Fails if the task is already complete; use trySetException when another party may
        // complete it first.
        task.setException(exception);
    }

    /**
     * Sets the task's result, marking it as completed.
     * <p>
     * Fails if the task is already complete.
     * </p>
     *
     * @param result The result to assign to the task.
     */
    public final void setResult(Object result) {
        // Fails if the task is already complete; use trySetResult when another party may complete
        // it first.
        task.setResult(result);
    }

    /**
     * If the task has not already completed, sets its exception,
     * marking it as completed.
     *
     * @param exception The exception to assign to the task.
     * @return True if the task has been marked as completed by this call.
     */
    public final boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    /**
     * If the task has not already completed, sets its result,
     * marking it as completed.
     *
     * @param result The result to assign to the task.
     * @return True if the task has been marked as completed by this call.
     */
    public final boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }
}
