package task;

import java.util.concurrent.CountDownLatch;

/**
 * One-shot wait: the latch starts at 1, so the first success or failure callback releases every
 * waiter and later callbacks change nothing.
 */
final class BlockingTaskListener implements BlockingCallback {

    private final CountDownLatch latch;

    BlockingTaskListener(AccessMarker marker) {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.latch.countDown();
    }

    /**
     * Wait for the completion latch to open.
     *
     * @throws InterruptedException if interrupted while waiting
     */
    public final void await() throws InterruptedException {
        this.latch.await();
    }

    @Override
    public final void onSuccess(Object object) {
        this.latch.countDown();
    }
}
