package newstructure.models.request.comment;

import bo.Comment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A video's comments, each with its user and replies.
 */
public class CommentsResponse {
    @SerializedName("data")
    private ArrayList<Comment> data;

    public ArrayList<Comment> getData() {
        return data;
    }
}
