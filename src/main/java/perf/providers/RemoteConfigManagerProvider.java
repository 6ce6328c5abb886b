/*
 * Supplies the RemoteConfigManager that PerfProvidersModule obtains from
 * RemoteConfigManager.getInstance() on each call. get delegates to the static
 * provideRemoteConfigManager, which passes that instance through ProvisionChecks.checkNotNull with
 * a message that null may not be returned; create wraps the constructor.
 */
package perf.providers;

import checks.ProvisionChecks;
import com.google.firebase.perf.config.RemoteConfigManager;
import inject.InstanceProvider;

public final class RemoteConfigManagerProvider implements InstanceProvider {
	private final PerfProvidersModule module;

  public RemoteConfigManagerProvider(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module);
  }

  public static RemoteConfigManagerProvider create(PerfProvidersModule module) {
    return new RemoteConfigManagerProvider(module);
  }

  public static RemoteConfigManager provideRemoteConfigManager(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
