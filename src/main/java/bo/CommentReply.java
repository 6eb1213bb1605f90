/*
 * Holds one reply under a Comment, with id, video id, body and author profile mapped from JSON by
 * Gson. Unlike Comment it has no parent id, timestamp or further replies, so replies cannot nest.
 */
package bo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import newstructure.models.UserProfile;

public class CommentReply implements Serializable {

    public int getId() {
        return id;
    }

    public String getYoutube_video_id() {
        return youtube_video_id;
    }

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("youtube_video_id")
    @Expose
    public String youtube_video_id;


    @SerializedName("body")
    @Expose
    public String commentBody;

    public CommentReply() {
    }

    /**
     * Builds a reply carrying only its body. The id stays 0 and the other fields stay null until
     * set.
     */
    public CommentReply(String commentBody) {
        this.commentBody = commentBody;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    @SerializedName("user")
    @Expose
    public UserProfile userProfile;

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public String getCommentBody() {
        return commentBody;
    }


}
