/*
 * Shows comments in a RecyclerView, each with an author, an age, a body and a nested list of
 * replies with a box to send a new one. Each bind builds a CommentsReplyAdapter over the comment's
 * own reply list, so a reply added there is stored on the Comment and counted by the reply-count
 * label. Sending a reply needs a logged-in UserProfile with an auth token; the reply is handed to
 * the CommentReplyListener together with its parent comment. getTimeAgo turns a creation time into
 * a relative phrase such as "5 minutes ago".
 */
package newstructure.adapter;

import adapters.AdapterItemClickListener;
import adapters.CommentReplyListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.Comment;
import bo.CommentReply;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import newstructure.models.UserProfile;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * The list passed in by the caller, kept as is; add, addComment and getmItems all act on it.
     */
    public ArrayList<Comment> mItems;
    LayoutInflater inflater;
    AdapterItemClickListener clickListener;
    CommentReplyListener commentReplyListener;
    private Activity mContext;

    public CommentsAdapter(Activity context, ArrayList<Comment> array, AdapterItemClickListener listener, CommentReplyListener commentReplyListener)
    {
        mContext = context;
        mItems = array;
        clickListener = listener;
        this.commentReplyListener = commentReplyListener;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // inflat view and attach to view holder
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new ItemViewHolder(view);
    }

    public void add(ArrayList<Comment> result)
    {
        // set the data in items
        mItems.addAll(result);
        // Redraws every row, which also rebuilds each row's reply adapter.
        notifyDataSetChanged();
    }

    /**
     * The new comment goes on top, as the list shows the newest first.
     */
    public void addComment(Comment comment)
    {
        // set the data in items

        mItems.add(0, comment);
        notifyDataSetChanged();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for a row at the same
     * position.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final Comment comment = mItems.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A fresh single-column layout manager and reply adapter are set on each bind.
        itemViewHolder.rvReplies.setLayoutManager(new GridLayoutManager(mContext, 1));
        // The empty list is stored back on the comment, so the reply adapter and the count label
        // below read the same list.
        if (comment.getCommentsReplies() == null)
        {
            comment.commentsReplies = new ArrayList<>();
        }
        final CommentsReplyAdapter commentReplyAdapter = new CommentsReplyAdapter(mContext, comment.getCommentsReplies());
        itemViewHolder.rvReplies.setAdapter(commentReplyAdapter);
        // Without a profile, the image, name and time are left as the holder already had them.
        if (comment.getUserProfile() != null)
        {
            CommonMethods.loadImage(mContext, comment.getUserProfile().getImgUrl(), itemViewHolder.imageUser);
            itemViewHolder.tvUsername.setText(comment.getUserProfile().getFirst_name());
            // The creation time goes through CommonMethods.convertMilliseconds before getTimeAgo.
            itemViewHolder.tvCreatedAt.setText(getTimeAgo(CommonMethods.convertMilliseconds(comment.getCreated_at()), mContext));
        }


        itemViewHolder.tvComment.setText(comment.commentBody);

        itemViewHolder.tvSendReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                UserProfile userProfile = UserProfile.getUserProfile(mContext);
                if (userProfile != null && userProfile.getAuth_token() != null)
                {
                    // The check trims the text, but the stored body below is the text as typed.
                    if (itemViewHolder.etCommentReply.getText().toString().trim().isEmpty())
                    {
                        return;
                    }
                    CommentReply commentReply = new CommentReply();

                    commentReply.setUserProfile(userProfile);
                    commentReply.setCommentBody(itemViewHolder.etCommentReply.getText().toString());
                    // The reply is shown locally before the listener is told, and the box is
                    // cleared last. An empty box sends nothing.
                    commentReplyAdapter.addComment(commentReply);
                    commentReplyListener.onCommentReplyClicked(comment, commentReply);
                    itemViewHolder.etCommentReply.setText("");

                }
                else
                {
                    CommonMethods.showToast(mContext, "Please Login to access this feature");
                }


            }
        });
        itemViewHolder.tvRepliesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label doubles as a toggle. Opening the reply area shows the hide text;
                // closing it shows the current count, which includes replies sent while it was
                // open.
                if (itemViewHolder.layCommentReply.getVisibility() == View.GONE)
                {
                    itemViewHolder.tvRepliesCount.setText(mContext.getString(R.string.hide_reply));
                    itemViewHolder.layCommentReply.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (comment.getCommentsReplies() != null && comment.getCommentsReplies().size() > 0)
                    {
                        itemViewHolder.tvRepliesCount.setText(comment.getCommentsReplies().size() + " " + mContext.getString(R.string.replies));
                    }
                    else
                    {
                        itemViewHolder.tvRepliesCount.setText(mContext.getString(R.string.reply));
                    }

                    itemViewHolder.layCommentReply.setVisibility(View.GONE);
                }

            }
        });
        // Sets the starting label: 3 replies gives "3 " followed by the replies string, and none
        // gives the single reply string.
        if (comment.getCommentsReplies() != null && comment.getCommentsReplies().size() > 0)
        {
            itemViewHolder.tvRepliesCount.setText(comment.getCommentsReplies().size() + " " + mContext.getString(R.string.replies));
        }
        else
        {
            itemViewHolder.tvRepliesCount.setText(mContext.getString(R.string.reply));
        }


    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener
    {

        TextView tvComment;
        TextView tvUsername;
        TextView tvCreatedAt;
        TextView tvSendReply;
        TextView tvRepliesCount;
        CircleImageView imageUser;
        EditText etCommentReply;
        RecyclerView rvReplies;
        LinearLayout layCommentReply;

        ItemViewHolder(View itemView)
        {
            super(itemView);

            imageUser=(CircleImageView) itemView.findViewById(R.id.user_imag);
            tvUsername = (TextView) itemView.findViewById(R.id.user_name);
            etCommentReply=(EditText) itemView.findViewById(R.id.et_comment_reply);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvCreatedAt = (TextView) itemView.findViewById(R.id.tv_created_at);
            tvSendReply=(TextView)itemView.findViewById(R.id.send_reply);
            rvReplies=(RecyclerView)itemView.findViewById(R.id.rv_replies);
            layCommentReply=(LinearLayout) itemView.findViewById(R.id.lay_comment_replies);
            tvRepliesCount=(TextView) itemView.findViewById(R.id.tv_count_comment_replies);


        }

        @Override
        public void onClick(View v)
        {
            if (clickListener != null)
            {
                clickListener.onItemClickListener(v, getAdapterPosition());
            }
        }


    }


    public Comment getItem(int position)
    {
        return mItems.get(position);
    }

    public ArrayList<Comment> getmItems()
    {

        return mItems;
    }


    /**
     * Interval sizes in milliseconds; a day is 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(long time, Context ctx)
    {
        // Values under 10^12 are taken as seconds; for example, 5,000 becomes 5,000,000 ms.
        if (time < 1000000000000L)
        {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Times in the future and times that are zero or below both give "recently".
        if (time > now || time <= 0)
        {
            return "recently";
        }

        // TODO: localize
        final long diff = now - time;
        // The limits are checked in order, so each branch covers the span from the previous limit
        // up to its own. The divisions truncate: 125,000 ms gives "2 minutes ago", 95 minutes
        // gives "1 hours ago" and 50 hours gives "2 days ago".
        if (diff < MINUTE_MILLIS)
        {
            return "just now";
        }
        else if (diff < 2 * MINUTE_MILLIS)
        {
            return "a minute ago";
        }
        else if (diff < 50 * MINUTE_MILLIS)
        {
            return diff / MINUTE_MILLIS + " minutes ago";
        }
        else if (diff < 90 * MINUTE_MILLIS)
        {
            return "an hour ago";
        }
        else if (diff < 24 * HOUR_MILLIS)
        {
            return diff / HOUR_MILLIS + " hours ago";
        }
        else if (diff < 48 * HOUR_MILLIS)
        {
            return "yesterday";
        }
        else
        {
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
