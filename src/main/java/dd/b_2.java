/*
 * Runs k() with the current thread renamed to a name formatted once, at construction.
 */
package dd;

/**
 * Runnable which sets the name of the running thread
 */
public abstract class b_2 implements Runnable {
    protected final String c;

    public b_2(String state, Object... formatArgs) {
        this.c = okhttp3.internal.Util.format(state, formatArgs);
    }

    protected abstract void k();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(c);
        try {
            k();
        } finally {
            // Runs in finally, so the previous name is restored even when k() throws.
            Thread.currentThread().setName(oldName);
        }
    }

}
