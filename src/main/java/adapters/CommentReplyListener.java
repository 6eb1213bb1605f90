package adapters;

import bo.Comment;
import bo.CommentReply;

/**
 * Told when the user sends a reply to a comment.
 */
public interface CommentReplyListener {
    void onCommentReplyClicked(Comment comment, CommentReply commentReply);
}
