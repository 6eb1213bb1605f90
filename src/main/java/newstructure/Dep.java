/*
 * Declares the singleton component over NetworkModule. Each inject overload fills the injected
 * fields of one screen type, and DaggerDep supplies the implementation.
 */
package newstructure;

import dagger.Component;

import javax.inject.Singleton;

import newstructure.channel_videos.ChannelVideoesListingFragment;
import newstructure.home.HomeFragment;
import newstructure.home.LatestFeedFragment;
import newstructure.login.RegisterActivity;
import newstructure.networking.NetworkModule;

@Singleton
@Component(modules = { NetworkModule.class })
public interface Dep
{
	
	void inject(HomeFragment instance);

	void inject(ChannelVideoesListingFragment instance);

	void inject(LatestFeedFragment instance);

	void inject(RegisterActivity instance);
}
