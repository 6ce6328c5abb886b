/*
 * Builds PerfInitializer objects from seven held objects of type gc.a_2. Each get() call calls
 * get() on every held object and returns a new PerfInitializer, so nothing is cached and repeated
 * calls give distinct instances. create is a static alternative to the constructor, and
 * newInstance builds directly from already resolved values.
 */
package app.perf;

import b9.b_2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import x3.g_2;

public final class PerfInitializerFactory implements gc.a_2 {
    private final gc.a_2<a8.d_2> clock;
    private final gc.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider;
    private final gc.a_2<c9.d_2> executor;
    private final gc.a_2<b_2<g_2>> remoteConfigCallbacks;
    private final gc.a_2<RemoteConfigManager> remoteConfigManager;
    private final gc.a_2<com.google.firebase.perf.config.a_2> perfConfig;
    private final gc.a_2<SessionManager> sessionManager;

    /**
     * The constructor only stores the seven objects; none of their get() methods runs until get()
     * is called here.
     */
    public PerfInitializerFactory(gc.a_2<a8.d_2> clock,
                                  gc.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
                                  gc.a_2<c9.d_2> executor,
                                  gc.a_2<b_2<g_2>> remoteConfigCallbacks,
                                  gc.a_2<RemoteConfigManager> remoteConfigManager,
                                  gc.a_2<com.google.firebase.perf.config.a_2> perfConfig,
                                  gc.a_2<SessionManager> sessionManager) {
        this.clock = clock;
        this.remoteConfigProvider = remoteConfigProvider;
        this.executor = executor;
        this.remoteConfigCallbacks = remoteConfigCallbacks;
        this.remoteConfigManager = remoteConfigManager;
        this.perfConfig = perfConfig;
        this.sessionManager = sessionManager;
    }

    public static PerfInitializerFactory create(gc.a_2<a8.d_2> clock,
                                                gc.a_2<b_2<com.google.firebase.remoteconfig.c_2>> remoteConfigProvider,
                                                gc.a_2<c9.d_2> executor,
                                                gc.a_2<b_2<g_2>> remoteConfigCallbacks,
                                                gc.a_2<RemoteConfigManager> remoteConfigManager,
                                                gc.a_2<com.google.firebase.perf.config.a_2> perfConfig,
                                                gc.a_2<SessionManager> sessionManager) {
        return new PerfInitializerFactory(clock,
                remoteConfigProvider,
                executor,
                remoteConfigCallbacks,
                remoteConfigManager,
                perfConfig,
                sessionManager);
    }

    /**
     * Arguments are passed through in the order PerfInitializer's constructor declares them.
     */
    public static PerfInitializer newInstance(a8.d_2 clock,
                                              b_2<com.google.firebase.remoteconfig.c_2> remoteConfigProvider,
                                              c9.d_2 executor,
                                              b_2<g_2> remoteConfigCallbacks,
                                              RemoteConfigManager remoteConfigManager,
                                              com.google.firebase.perf.config.a_2 perfConfig,
                                              SessionManager sessionManager) {
        return new PerfInitializer(clock,
                remoteConfigProvider,
                executor,
                remoteConfigCallbacks,
                remoteConfigManager,
                perfConfig,
                sessionManager);
    }

    @Override
    public PerfInitializer get() {
        // Every call resolves all seven objects afresh, so any work done in their get() methods
        // repeats for each instance built.
        return newInstance(
                clock.get(),
                remoteConfigProvider.get(),
                executor.get(),
                remoteConfigCallbacks.get(),
                remoteConfigManager.get(),
                perfConfig.get(),
                sessionManager.get());
    }
}
