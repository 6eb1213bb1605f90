/*
 * Fills the fragment's injected service field from a Provider, fetching a value on each
 * injectMembers call; create returns a new injector around that provider. A null fragment is
 * rejected with a NullPointerException before any field is set.
 */
package newstructure.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import newstructure.networking.Service;

public final class LatestFeedFragment_MembersInjector implements MembersInjector<LatestFeedFragment> {
  private final Provider<Service> serviceProvider;

  public LatestFeedFragment_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LatestFeedFragment> create(Provider<Service> serviceProvider) {
    return new LatestFeedFragment_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(LatestFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
