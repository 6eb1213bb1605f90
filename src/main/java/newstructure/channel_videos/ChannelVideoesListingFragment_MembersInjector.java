/*
 * Fills the fragment's public service field from a Provider: injectMembers takes a new value from
 * serviceProvider on each call, and initViews then hands that service to the presenter.
 */
package newstructure.channel_videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import newstructure.networking.Service;

public final class ChannelVideoesListingFragment_MembersInjector implements MembersInjector<ChannelVideoesListingFragment> {
  private final Provider<Service> serviceProvider;

  public ChannelVideoesListingFragment_MembersInjector(Provider<Service> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ChannelVideoesListingFragment> create(Provider<Service> serviceProvider) {
    return new ChannelVideoesListingFragment_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ChannelVideoesListingFragment instance) {
    // A null fragment is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
