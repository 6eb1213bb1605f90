/*
 * Dagger factory for the NetworkService made by NetworkModule.providesNetworkService. It receives
 * the Retrofit through a Provider, so get first asks that provider for a Retrofit and only then
 * calls the module. The result passes the same non-null check as in the other factories.
 */
package newstructure.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

// Generated in the style of Dagger's ComponentProcessor: provides NetworkModule.providesNetworkService().
public final class NetworkModule_ProvidesNetworkServiceFactory implements Factory<NetworkService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesNetworkServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    // retrofitProvider.get runs on every call here; this class keeps no NetworkService of its own,
    // so any reuse depends on the provider passed in.
    return Preconditions.checkNotNull(module.providesNetworkService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkService> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesNetworkServiceFactory(module, retrofitProvider);
  }
}
