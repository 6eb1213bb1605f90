/*
 * Sets HomeFragment's service field from the Provider it was created with, fetching a value from
 * the provider on every injection.
 */
package newstructure.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import newstructure.networking.Service;

public final class HomeFragment_MembersInjector
    implements MembersInjector<HomeFragment> {
  private final Provider<Service> serviceProvider;

  public HomeFragment_MembersInjector(Provider<Service> serviceProvider) {  
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<Service> serviceProvider) {  
      return new HomeFragment_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {  
    // A null fragment is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }

}
