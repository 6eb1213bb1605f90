/*
 * Shows ChannelVideo items in a RecyclerView as thumbnail-only rows, each inflated from
 * row_player_videos and filled by CommonMethods.loadImageLargeAndOrginal. A tap on a thumbnail
 * passes the view and its adapter position to the AdapterItemClickListener, and getItem maps that
 * position straight back to the video with no offset. getTimeAgo is a static relative-time helper
 * with the same rules as the one in LatestFeedAdapter.
 */
package newstructure.adapter;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ChannelVideo;

import java.util.ArrayList;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class PlayerVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int DAY_MILLIS = (1000 * 60 * 60 * 24);
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = (60 * 1000);
    private static final int HOUR_MILLIS = (60 * 60 * 1000);
    private Activity mContext;
    /**
     * The caller's list itself, also reached through add and getmItems; add is the only path that
     * notifies the RecyclerView as well.
     */
    public ArrayList<ChannelVideo> mItems;
    LayoutInflater inflater;
    AdapterItemClickListener clickListener;

    public PlayerVideosAdapter(Activity mContext, ArrayList<ChannelVideo> items, AdapterItemClickListener selectItemListener) {
        this.mContext = mContext;
        this.mItems = items;
        this.clickListener = selectItemListener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_player_videos, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Appends to the shared list and redraws every row.
     */
    public void add(ArrayList<ChannelVideo> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder is reused
     * only at the position it was built for; onCreateViewHolder ignores the type and always builds
     * the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelVideo channelVideo = mItems.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        CommonMethods.loadImageLargeAndOrginal(mContext, channelVideo, itemViewHolder.videothumb);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public ChannelVideo getItem(int position) {
        return mItems.get(position);
    }

    public ArrayList<ChannelVideo> getmItems() {
        return mItems;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView videothumb;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.videothumb = (ImageView) itemView.findViewById(R.id.video_thumb);
            this.videothumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is taken at tap time and matches getItem directly, since this adapter
            // inserts no extra rows.
            if (clickListener != null) {
                clickListener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }

    /**
     * Returns "time ago" style string for the given unix timestamp.
     *
     * @param time    Epoch time to convert
     * @param context
     * @return "ago" string
     */
    public static String getTimeAgo(long time, Context context) {
        // Same thresholds as LatestFeedAdapter.getTimeAgo: a value below 1,000,000,000,000 is
        // scaled from seconds to milliseconds, and future or non-positive times give null.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        // For example, a gap of 3 hours gives 3 hours ago and a gap of 30 hours gives yesterday.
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
