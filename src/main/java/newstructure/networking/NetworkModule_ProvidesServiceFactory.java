/*
 * Dagger factory for the Service made by NetworkModule.providesService. It receives the
 * NetworkService through a Provider, so each get first asks that provider and then passes the
 * result to the module. A null from the module is refused with the standard Dagger message.
 */
package newstructure.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Generated in the style of Dagger's ComponentProcessor: provides NetworkModule.providesService().
public final class NetworkModule_ProvidesServiceFactory implements Factory<Service> {
  private final NetworkModule module;
  private final Provider<NetworkService> networkServiceProvider;

  public NetworkModule_ProvidesServiceFactory(NetworkModule module, Provider<NetworkService> networkServiceProvider) {
    assert module != null;
    this.module = module;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public Service get() {
    // networkServiceProvider.get runs on every call here; this class keeps no Service of its own,
    // so any reuse depends on the provider passed in.
    return Preconditions.checkNotNull(module.providesService(networkServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(NetworkModule module, Provider<NetworkService> networkServiceProvider) {
    return new NetworkModule_ProvidesServiceFactory(module, networkServiceProvider);
  }
}
