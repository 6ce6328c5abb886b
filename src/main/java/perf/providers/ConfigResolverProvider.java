/*
 * Supplies whatever PerfProvidersModule.getConfigResolver returns: get delegates to the static
 * provideConfigResolver, which passes that result through ProvisionChecks.checkNotNull with a
 * message that null may not be returned from this provision. The create method simply wraps the
 * constructor.
 */
package perf.providers;

import checks.ProvisionChecks;
import inject.InstanceProvider;

public final class ConfigResolverProvider implements InstanceProvider {
	private final PerfProvidersModule module;

  public ConfigResolverProvider(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.perf.config.a_2 get() {
    return provideConfigResolver(module);
  }

  public static ConfigResolverProvider create(PerfProvidersModule module) {
    return new ConfigResolverProvider(module);
  }

  public static com.google.firebase.perf.config.a_2 provideConfigResolver(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getConfigResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
