/*
 * Single callback whose a() runs PerfInitializer.initialize() each time it fires.
 */
package app.perf;

public final class ForegroundSessionListener implements com.google.firebase.perf.application.a_2.a_3 {
    @Override
    public void a() {
        PerfInitializer.initialize();
    }
}
