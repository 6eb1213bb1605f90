/*
 * Loads a category's channels through Service on behalf of a HomeView. It shows the wait indicator
 * and starts the request; on reply it hides the indicator and passes the view either the response
 * or an error message. The Subscription for each request goes into one CompositeSubscription, so
 * onStop cancels them all together.
 */
package newstructure.home;

import newstructure.models.ChannelsResponse;
import newstructure.networking.NetworkError;
import newstructure.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter {

    private final Service service;
    private final HomeView view;
    /**
     * Once onStop has unsubscribed it, a CompositeSubscription unsubscribes anything added later
     * straight away, so a request started after onStop is cancelled at once.
     */
    private CompositeSubscription subscriptions;

    public HomePresenter(Service service, HomeView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    public void getChannelsList(String orgId) {
        view.showWait();
        Subscription subscription = service.getChannelsList(orgId, new Service.GetChannelsCallBack() {
            @Override
            public void onSuccess(ChannelsResponse response) {
                view.removeWait();
                // A reply can arrive successfully yet carry an error flag; its message then goes
                // to onFailure, the same path a network error takes.
                if (!response.isError()) {
                    view.getChannelsList(response);
                } else {
                    view.onFailure(response.getMessage());
                }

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
