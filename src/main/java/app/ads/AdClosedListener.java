/*
 * Single-method callback the fullscreen ad wrappers call when their ad ends.
 */
package app.ads;

public interface AdClosedListener {
    void onAdClosed();
}
