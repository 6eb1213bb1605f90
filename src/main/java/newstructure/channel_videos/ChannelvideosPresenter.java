/*
 * Connects the Service to a ChannelvideosView. Each request calls showWait, hands the service a
 * callback and keeps the returned Subscription. The callback calls removeWait before passing
 * either the response or the error message on to the view. onStop unsubscribes every request made
 * so far, which is how the fragment cancels a pending page when its view is destroyed.
 */
package newstructure.channel_videos;

import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.VideoServerResponse;
import newstructure.networking.NetworkError;
import newstructure.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChannelvideosPresenter {
    private final Service service;
    private final ChannelvideosView view;
    /**
     * Collects each request's Subscription; once it is unsubscribed, RxJava 1 unsubscribes any
     * later addition at once, so a presenter cannot be reused after onStop.
     */
    private CompositeSubscription subscriptions;

    public ChannelvideosPresenter(Service service, ChannelvideosView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public interface GetChannelVideosCallback {
        void onSuccess(VideoServerResponse response);

        void onError(NetworkError networkError);

    }

    public interface GetAllChannelVideosCallback {
        void onSuccess(ChannelLatestVideosResponse response);

        void onError(NetworkError networkError);

    }

    public void getChannelvideos(String channelId, String pageNo) {
        view.showWait();

        Subscription subscription = service.getChannelVideos(channelId, pageNo, new GetChannelVideosCallback() {
            @Override
            public void onSuccess(VideoServerResponse videoServerResponse) {
                view.removeWait();
                view.getChannelVideos(videoServerResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                // Only the app-level message from NetworkError reaches the view.
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Same flow as getChannelvideos, but the results go to getLatestFeed.
     */
    public void getChannelsLatestVideos(String channels, String pageNo) {
        view.showWait();

        Subscription subscription = service.getChannelLatestVideos(channels, pageNo, new GetAllChannelVideosCallback() {
            @Override
            public void onSuccess(ChannelLatestVideosResponse apiResponse) {
                view.removeWait();
                view.getLatestFeed(apiResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
        subscriptions.add(subscription);

    }

    public void onStop() {
        subscriptions.unsubscribe();
    }
}
