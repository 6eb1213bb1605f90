package newstructure.channel_videos;

import newstructure.models.ChannelLatestVideosResponse;
import newstructure.models.VideoServerResponse;

/**
 * Screen side of ChannelvideosPresenter: a channel's video page or a category's latest feed page.
 */
public interface ChannelvideosView {
    void getChannelVideos(VideoServerResponse videoServerResponse);

    void getLatestFeed(ChannelLatestVideosResponse apiResponse);

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);
}
