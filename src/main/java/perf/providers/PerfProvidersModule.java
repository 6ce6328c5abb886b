/*
 * Holds the inputs that the provider classes in this package hand out. Four dependencies are fixed
 * at construction and returned as stored, while the config resolver, RemoteConfigManager and
 * SessionManager are fetched from static accessors each time their getter runs. Each provider
 * class reads exactly one getter of this module and passes the result through
 * ProvisionChecks.checkNotNull.
 */
package perf.providers;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import core.CoreDependency;
import deferred.DeferredProvider;
import services.ServiceDependency;
import sessions.SessionFactory;

public class PerfProvidersModule {
    private final CoreDependency firstDependency;
    private final ServiceDependency secondDependency;
    private final DeferredProvider<com.google.firebase.remoteconfig.c_2> remoteConfigProvider;
    private final DeferredProvider<SessionFactory> sessionProvider;

    /**
     * All four arguments are stored as given, with no check here; null values first meet a check
     * in the matching provider class.
     */
    public PerfProvidersModule(CoreDependency firstDependency, ServiceDependency secondDependency, DeferredProvider<com.google.firebase.remoteconfig.c_2> remoteConfigProvider,
                               DeferredProvider<SessionFactory> sessionProvider) {
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * The getters are package-private, so only classes in perf.providers, such as the provider
     * classes, can call them.
     */
    CoreDependency getFirstDependency() {
        return firstDependency;
    }

    ServiceDependency getSecondDependency() {
        return secondDependency;
    }

    DeferredProvider<com.google.firebase.remoteconfig.c_2> getRemoteConfigProvider() {
        return remoteConfigProvider;
    }

    /**
     * This getter and the next two keep no field: each call asks its static method again and
     * returns whatever that method yields at that moment.
     */
    com.google.firebase.perf.config.a_2 getConfigResolver() {
        return com.google.firebase.perf.config.a_2.g();
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    DeferredProvider<SessionFactory> getSessionProvider() {
        return sessionProvider;
    }

}
