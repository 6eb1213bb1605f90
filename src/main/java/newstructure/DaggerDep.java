/*
 * Builds the dependency graph for the screens. The Builder takes a NetworkModule, then initialize
 * chains three cached providers (Retrofit into NetworkService into Service) and hands the Service
 * provider to one members injector per screen. Each inject call only delegates to the matching
 * injector, which fills that screen's fields from the shared Service. Because every provider is
 * scoped, all four screens get the same Service instance from one component.
 */
package newstructure;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import newstructure.channel_videos.ChannelVideoesListingFragment;
import newstructure.channel_videos.ChannelVideoesListingFragment_MembersInjector;
import newstructure.home.HomeFragment;
import newstructure.home.HomeFragment_MembersInjector;
import newstructure.home.LatestFeedFragment;
import newstructure.home.LatestFeedFragment_MembersInjector;
import newstructure.login.RegisterActivity;
import newstructure.login.RegisterActivity_MembersInjector;
import newstructure.networking.NetworkModule;
import newstructure.networking.NetworkModule_ProvideCallFactory;
import newstructure.networking.NetworkModule_ProvidesNetworkServiceFactory;
import newstructure.networking.NetworkModule_ProvidesServiceFactory;
import newstructure.networking.NetworkService;
import newstructure.networking.Service;

import retrofit2.Retrofit;

public final class DaggerDep implements Dep
{
	/**
	 * Wrapped in ScopedProvider, so the first get() creates the Retrofit and later calls return
	 * that same object.
	 */
	private Provider<Retrofit>			provideCallProvider;
	
	private Provider<NetworkService>	providesNetworkServiceProvider;
	
	private Provider<Service>			providesServiceProvider;
	
	private MembersInjector<HomeFragment>	homeFragmentMembersInjector;
	private MembersInjector<ChannelVideoesListingFragment> channelVideoesListingFragmentMembersInjector;
	private MembersInjector<LatestFeedFragment>			latestFeedFragmentMembersInjector;
	private MembersInjector<RegisterActivity>	registerActivityMembersInjector;
	
	/**
	 * Reached only through Builder.build, which has already checked that a NetworkModule is set.
	 */
	private DaggerDep(Builder builder)
	{
		initialize(builder);
	}
	
	public static Builder builder()
	{
		return new Builder();
	}
	
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder)
	{
		
		// Order matters here: each provider is built from the one created just before it, so
		// moving a line up would pass a still-null field into its factory.
		this.provideCallProvider = ScopedProvider.create(NetworkModule_ProvideCallFactory.create(builder.networkModule));
		
		this.providesNetworkServiceProvider = ScopedProvider.create(NetworkModule_ProvidesNetworkServiceFactory.create(builder.networkModule,
				provideCallProvider));
		
		this.providesServiceProvider = ScopedProvider.create(NetworkModule_ProvidesServiceFactory.create(builder.networkModule,
				providesNetworkServiceProvider));
		
		// All four injectors share providesServiceProvider, so they receive one Service per
		// component.
		this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(providesServiceProvider);
		this.channelVideoesListingFragmentMembersInjector = ChannelVideoesListingFragment_MembersInjector.create(providesServiceProvider);
		this.latestFeedFragmentMembersInjector = LatestFeedFragment_MembersInjector.create(providesServiceProvider);
		this.registerActivityMembersInjector = RegisterActivity_MembersInjector.create(providesServiceProvider);
		
		
	}
	
	@Override
	public void inject(HomeFragment instance)
	{
		homeFragmentMembersInjector.injectMembers(instance);
	}

	@Override
	public void inject(ChannelVideoesListingFragment instance) {
		channelVideoesListingFragmentMembersInjector.injectMembers(instance);
	}

	@Override
	public void inject(LatestFeedFragment instance) {
		latestFeedFragmentMembersInjector.injectMembers(instance);
	}

	@Override
	public void inject(RegisterActivity instance) {
		registerActivityMembersInjector.injectMembers(instance);
	}
	
	public static final class Builder
	{
		private NetworkModule	networkModule;
		
		private Builder()
		{}
		
		public Dep build()
		{
			// Fails here at build time rather than later inside initialize, where the null module
			// would be handed to the factories.
			if (networkModule == null)
			{
				throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerDep(this);
		}
		
		public Builder networkModule(NetworkModule networkModule)
		{
			// Null is rejected at the call, so build never sees a null that was set explicitly;
			// returning this lets the calls chain.
			this.networkModule = Preconditions.checkNotNull(networkModule);
			return this;
		}
	}
}
