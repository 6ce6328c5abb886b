/*
 * Supplies the DeferredProvider that was stored in PerfProvidersModule at construction, not a
 * value taken from it. get delegates to the static provideRemoteConfigProvider, which passes that
 * DeferredProvider through ProvisionChecks.checkNotNull with a message that null may not be
 * returned; create wraps the constructor.
 */
package perf.providers;

import checks.ProvisionChecks;
import deferred.DeferredProvider;
import inject.InstanceProvider;

public final class RemoteConfigProviderHolder implements InstanceProvider {
	private final PerfProvidersModule module;

  public RemoteConfigProviderHolder(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public DeferredProvider<com.google.firebase.remoteconfig.c_2> get() {
    return provideRemoteConfigProvider(module);
  }

  public static RemoteConfigProviderHolder create(PerfProvidersModule module) {
    return new RemoteConfigProviderHolder(module);
  }

  public static DeferredProvider<com.google.firebase.remoteconfig.c_2> provideRemoteConfigProvider(
      PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
