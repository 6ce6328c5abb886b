/*
 * Supplies the CoreDependency stored in a PerfProvidersModule: get delegates to the static
 * provideFirstDependency, which reads the module's getFirstDependency and passes it through
 * ProvisionChecks.checkNotNull with a message that null may not be returned.
 */
package perf.providers;

import checks.ProvisionChecks;
import core.CoreDependency;
import inject.InstanceProvider;

public final class FirstDependencyProvider implements InstanceProvider {
	private final PerfProvidersModule module;

  public FirstDependencyProvider(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public CoreDependency get() {
    return provideFirstDependency(module);
  }

  public static FirstDependencyProvider create(PerfProvidersModule module) {
    return new FirstDependencyProvider(module);
  }

  public static CoreDependency provideFirstDependency(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getFirstDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
