/*
 * Supplies the DeferredProvider of SessionFactory stored in PerfProvidersModule, rather than a
 * SessionFactory taken from it. get delegates to the static provideSessionProvider, which passes
 * that DeferredProvider through ProvisionChecks.checkNotNull with a message that null may not be
 * returned; create wraps the constructor.
 */
package perf.providers;

import checks.ProvisionChecks;
import deferred.DeferredProvider;
import inject.InstanceProvider;
import sessions.SessionFactory;

public final class SessionProviderHolder implements InstanceProvider {
	private final PerfProvidersModule module;

  public SessionProviderHolder(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public DeferredProvider<SessionFactory> get() {
    return provideSessionProvider(module);
  }

  public static SessionProviderHolder create(PerfProvidersModule module) {
    return new SessionProviderHolder(module);
  }

  public static DeferredProvider<SessionFactory> provideSessionProvider(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getSessionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
