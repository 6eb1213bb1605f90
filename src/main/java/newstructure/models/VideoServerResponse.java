package newstructure.models;

import bo.ChannelVideo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a channel's videos. The page sits under "channel_videos", its items under "data";
 * a page past the end has an empty list.
 */
public class VideoServerResponse {
    @SerializedName("channel_videos")
    private ChannelVideosResponse channelVideosResponse;

    public ChannelVideosResponse getChannelVideosResponse() {
        return channelVideosResponse;
    }

    public static class ChannelVideosResponse {
        @SerializedName("data")
        private ArrayList<ChannelVideo> data;

        public ArrayList<ChannelVideo> getData() {
            return data;
        }
    }
}
