/*
 * Shows the replies under one comment, each with the author's name and the body. The list is the
 * one handed in by CommentsAdapter, so addComment appends straight into the parent Comment's reply
 * list at the end, while CommentsAdapter puts new top-level comments at the front. Rows here only
 * display; replies are sent from the parent row.
 */
package newstructure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.CommentReply;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pk.noclient.pknews.R;

public class CommentsReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public ArrayList<CommentReply> mItems;
    LayoutInflater inflater;
    private Activity mContext;

    /**
     * array may be null; getItemCount treats that as empty, but add and addComment need a real
     * list.
     */
    public CommentsReplyAdapter(Activity context, ArrayList<CommentReply> array)
    {
        mContext = context;
        mItems = array;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // inflat view and attach to view holder
        View view = inflater.inflate(R.layout.item_comment_reply, parent, false);
        return new ItemViewHolder(view);
    }

    public void add(ArrayList<CommentReply> result)
    {
        // set the data in items
        mItems.addAll(result);
        notifyDataSetChanged();
    }

    public void addComment(CommentReply comment)
    {
        // set the data in items

        mItems.add(comment);

        notifyDataSetChanged();
    }

    /**
     * Each position is its own view type, so holders are reused only at the same position.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final CommentReply comment = mItems.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Without a profile, the name view is left untouched and only the body is set.
        if(comment.getUserProfile()!=null)
        {
            itemViewHolder.tvUsername.setText(comment.getUserProfile().getFirst_name());
        }


        itemViewHolder.tvComment.setText(comment.commentBody);


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (mItems == null)
        {
            return 0;
        }
        else
        {
            return mItems.size();
        }

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder

    {

        TextView tvComment;
        TextView tvUsername;

        TextView tvSendReply;
        TextView tvRepliesCount;
        CircleImageView imageUser;

        LinearLayout layCommentReply;

        ItemViewHolder(View itemView)
        {
            super(itemView);

            imageUser = (CircleImageView) itemView.findViewById(R.id.user_imag);
            tvUsername = (TextView) itemView.findViewById(R.id.user_name);

            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);

            tvSendReply = (TextView) itemView.findViewById(R.id.send_reply);

            layCommentReply = (LinearLayout) itemView.findViewById(R.id.lay_comment_replies);


        }


        /**
         * Returns the outer adapter's list itself, the same reference as mItems.
         */
        public ArrayList<CommentReply> getmItems() {
            return mItems;
        }

        private static final int SECOND_MILLIS = 1000;
        private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
        private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
        private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

        /**
         * Uses the same limits as CommentsAdapter.getTimeAgo, except that a future time, or one
         * that is zero or below, returns null instead of "recently". Callers must check for null
         * before showing the result.
         */
        public String getTimeAgo(long time, Context ctx) {
            // For example, 5,000 is treated as seconds and becomes 5,000,000 ms.
            if (time < 1000000000000L) {
                // if timestamp given in seconds, convert to millis
                time *= 1000;
            }

            long now = System.currentTimeMillis();
            if (time > now || time <= 0) {
                return null;
            }

            // TODO: localize
            final long diff = now - time;
            // For example, 40 minutes gives "40 minutes ago" and 30 hours gives "yesterday".
            if (diff < MINUTE_MILLIS) {
                return "just now";
            } else if (diff < 2 * MINUTE_MILLIS) {
                return "a minute ago";
            } else if (diff < 50 * MINUTE_MILLIS) {
                return diff / MINUTE_MILLIS + " minutes ago";
            } else if (diff < 90 * MINUTE_MILLIS) {
                return "an hour ago";
            } else if (diff < 24 * HOUR_MILLIS) {
                return diff / HOUR_MILLIS + " hours ago";
            } else if (diff < 48 * HOUR_MILLIS) {
                return "yesterday";
            } else {
                return diff / DAY_MILLIS + " days ago";
            }
        }
    }


    public CommentReply getItem(int position)
    {
        return mItems.get(position);
    }

}
