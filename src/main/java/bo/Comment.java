/*
 * Holds one comment on a video as Gson reads it from JSON: id, video id, parent id, creation time
 * as text, body, the author profile under "user" and nested replies under "replies". Replies use
 * the separate CommentReply type, so nesting goes only one level deep.
 */
package bo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import newstructure.models.UserProfile;

public class Comment implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("youtube_video_id")
    @Expose
    public String youtube_video_id;

    /**
     * An int, so a comment without a parent reads as 0.
     */
    @SerializedName("parent_id")
    @Expose
    public int parent_id;

    @SerializedName("created_at")
    @Expose
    public  String created_at;

    @SerializedName("body")
    @Expose
    public String commentBody;

    /**
     * Leaves every field at its default; used for Gson or filled later through setters.
     */
    public Comment() {
    }

    public Comment(String commentBody) {
        this.commentBody = commentBody;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    public ArrayList<CommentReply> getCommentsReplies() {
        return commentsReplies;
    }

    /**
     * Null when the JSON has no "replies" key, so callers of getCommentsReplies must check before
     * iterating.
     */
    @SerializedName("replies")
    @Expose
    public ArrayList<CommentReply> commentsReplies;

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


    public int getId() {
        return id;
    }

    public String getYoutube_video_id() {
        return youtube_video_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getCreated_at() {
        return created_at;
    }
}
