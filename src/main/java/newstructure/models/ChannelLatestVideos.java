package newstructure.models;

import bo.Channel;
import bo.ChannelVideo;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the latest feed: a video with the channel it belongs to.
 */
public class ChannelLatestVideos {
    @SerializedName("channel")
    private Channel channel;
    @SerializedName("video")
    private ChannelVideo channelVideo;

    public Channel getChannel() {
        return channel;
    }

    public ChannelVideo getChannelVideo() {
        return channelVideo;
    }
}
