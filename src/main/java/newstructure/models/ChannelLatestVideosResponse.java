package newstructure.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a category's latest videos; a page past the end has an empty list.
 */
public class ChannelLatestVideosResponse {
    @SerializedName("data")
    private ArrayList<ChannelLatestVideos> data;

    public ArrayList<ChannelLatestVideos> getData() {
        return data;
    }
}
