/*
 * Callbacks HomePresenter uses to hand the screen a channel list, progress state or error text.
 */
package newstructure.home;

import newstructure.models.ChannelsResponse;

/**
 * Screen side of HomePresenter.
 */
public interface HomeView {
    void getChannelsList(ChannelsResponse response);

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);
}
