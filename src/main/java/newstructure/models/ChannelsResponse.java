package newstructure.models;

import bo.Channel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Channels of one category. error is true when the server refused the request, with message
 * saying why.
 */
public class ChannelsResponse {
    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<Channel> data;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Channel> getData() {
        return data;
    }
}
