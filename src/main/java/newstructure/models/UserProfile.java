/*
 * Holds the user object the API returns and saves it as one JSON string in preferences.
 * saveUserProfile serializes it with Gson, and getUserProfile parses that string back or yields
 * null when nothing is stored. isUserLogedIn and updateProfileImageUrl are built on those two, and
 * logoutUser writes null under the same key. Each read parses the string anew, so a caller's
 * instance is a separate copy and changing it affects nothing until it is saved again.
 */
package newstructure.models;

import android.content.Context;

import bo.ChannelVideo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import http.Constants;
import http.PrefrenceUtil;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it, kept as JSON under Constants.PREF_USER_PROFILE. A
 * stored profile means the user is logged in. The same shape carries a video notification's
 * payload (youtube_video_id and channel_video).
 */
public class UserProfile implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("email")
    private String email;
    @SerializedName("phone_number")
    private String phone_number;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * When present, NetworkModule's interceptor sends this as a bearer token on every request.
     */
    @SerializedName("auth_token")
    private String auth_token;
    @SerializedName("youtube_video_id")
    private String youtube_video_id;
    @SerializedName("channel_video")
    private ChannelVideo channelVideo;

    public static boolean isUserLogedIn(Context context) {
        // Login state depends only on whether a profile is stored; the token itself is not checked
        // here.
        return getUserProfile(context) != null;
    }

    /**
     * Null when nobody is logged in.
     */
    public static UserProfile getUserProfile(Context context) {
        String json = PrefrenceUtil.getPrefrence(context, Constants.PREF_USER_PROFILE);
        // A missing preference gives null directly, without parsing.
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    public static void saveUserProfile(Context context, UserProfile profile) {
        PrefrenceUtil.savePrefrence(context, Constants.PREF_USER_PROFILE, new Gson().toJson(profile));
    }

    public static void updateProfileImageUrl(Context context, String imgUrl) {
        // Read, change and write back: only the image URL changes inside the stored JSON, and
        // every other field stays as saved.
        UserProfile profile = getUserProfile(context);
        // With nobody logged in nothing is written, so this call cannot create a profile.
        if (profile != null) {
            profile.imgUrl = imgUrl;
            saveUserProfile(context, profile);
        }
    }

    /**
     * A null value removes the stored profile.
     */
    public static void logoutUser(Context context) {
        PrefrenceUtil.savePrefrence(context, Constants.PREF_USER_PROFILE, null);
    }

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getYoutube_video_id() {
        return youtube_video_id;
    }

    public ChannelVideo getChannelVideo() {
        return channelVideo;
    }
}
