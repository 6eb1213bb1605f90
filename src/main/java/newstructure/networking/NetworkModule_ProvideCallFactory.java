/*
 * Dagger factory that hands out the Retrofit built by NetworkModule.provideCall. get calls the
 * module each time it is asked and throws if the module returns null. The class itself keeps no
 * Retrofit instance.
 */
package newstructure.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

// Generated in the style of Dagger's ComponentProcessor: provides NetworkModule.provideCall().
public final class NetworkModule_ProvideCallFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public NetworkModule_ProvideCallFactory(NetworkModule module) {
    // An assert is checked only when the JVM has assertions enabled, so a null module can get past
    // here and fail later in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(module.provideCall(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module) {
    return new NetworkModule_ProvideCallFactory(module);
  }
}
