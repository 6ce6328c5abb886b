/*
 * Supplies the SessionManager that PerfProvidersModule obtains from SessionManager.getInstance()
 * on each call. get delegates to the static provideSessionManager, which passes it through
 * ProvisionChecks.checkNotNull with a message that null may not be returned; create wraps the
 * constructor.
 */
package perf.providers;

import checks.ProvisionChecks;
import com.google.firebase.perf.session.SessionManager;
import inject.InstanceProvider;

public final class SessionManagerProvider implements InstanceProvider {
	private final PerfProvidersModule module;

  public SessionManagerProvider(PerfProvidersModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }

  public static SessionManagerProvider create(PerfProvidersModule module) {
    return new SessionManagerProvider(module);
  }

  public static SessionManager provideSessionManager(PerfProvidersModule instance) {
    return ProvisionChecks.checkNotNull(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
