/*
 * Dagger members injector for RegisterActivity that assigns its service field from the Provider.
 * Each injection calls get again, so the scope of the Provider decides whether activities share
 * one Service.
 */
package newstructure.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import newstructure.networking.Service;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<Service> serviceProvider;

  public RegisterActivity_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<Service> serviceProvider) {
    return new RegisterActivity_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
