/*
 * Dagger members injector that fills LoginActivity's service field from a Provider, calling get
 * once for each injection.
 */
package newstructure.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import newstructure.networking.Service;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Service> serviceProvider;

  public LoginActivity_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Service> serviceProvider) {
    return new LoginActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Rejects null explicitly, so a missing activity fails here rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
