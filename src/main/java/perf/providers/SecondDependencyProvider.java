/*
 * Supplies the ServiceDependency stored in PerfProvidersModule at construction. get delegates to
 * the static provideSecondDependency, which reads getSecondDependency and passes it through
 * ProvisionChecks.checkNotNull with a message that null may not be returned.
 */
package perf.providers;

import checks.ProvisionChecks;
import inject.InstanceProvider;
import services.ServiceDependency;

public final class SecondDependencyProvider implements InstanceProvider {
	private final PerfProvidersModule module;

  public SecondDependencyProvider(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public ServiceDependency get() {
    return provideSecondDependency(module);
  }

  public static SecondDependencyProvider create(PerfProvidersModule module) {
    return new SecondDependencyProvider(module);
  }

  public static ServiceDependency provideSecondDependency(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getSecondDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
