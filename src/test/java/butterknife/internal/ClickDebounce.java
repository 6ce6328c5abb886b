package butterknife.internal;

/**
 * Test helper: ButterKnife's click debounce is one static flag, re-armed by a post on the main
 * looper. A test that ends right after a click leaves it off, and the next test's first click would
 * be dropped; tests call rearm() first.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void rearm() {
        DebouncingOnClickListener.enabled = true;
    }
}
