/*
 * Shows YouTube channel videos in ListView rows of a title and a thumbnail, and filters them by
 * case-insensitive title substring. getCount, getItem and getView read mItems, and mOriginalValues
 * is the unfiltered source; both start as the same list that is passed to the superclass. The
 * filter swaps mItems for a new matching list, or back to the source when the query is empty. As a
 * YouTubeThumbnailView initialization listener it records each thumbnail loader so that
 * releaseLoaders can release them.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import bo.ChannelVideo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class CustomVideoListAdapter extends ArrayAdapter<ChannelVideo>
        implements YouTubeThumbnailView.OnInitializedListener , Filterable {

    private Activity mContext;
    /**
     * Loaders keyed by the thumbnail view they were initialized for; filled in
     * onInitializationSuccess.
     */
    private Map<View, YouTubeThumbnailLoader> mLoaders;
    LayoutInflater inflater;
    ArrayList<ChannelVideo> mItems;
    private List<ChannelVideo> mOriginalValues;
    public CustomVideoListAdapter(Activity context, ArrayList<ChannelVideo> videos) {
        super(context, 0, videos);
        this.mContext = context;
        mLoaders = new HashMap<>();
        this.mOriginalValues = videos;
        mItems = videos;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ChannelVideo getItem(int i) {
        return mItems.get(i);
    }


    /**
     * Appends to the unfiltered source, which is also the shown list while no filter is applied,
     * and redraws. Under a filter the new videos show once the filter runs again or is cleared.
     */
    public void add(ArrayList<ChannelVideo> items){
        mOriginalValues.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows reuse VideoListAdapter's holder class, so both adapters rely on the same row_layout
        // view ids.
        VideoListAdapter.VideoHolder holder = null;
       // A recycled row keeps its holder in the view tag, so the findViewById lookups run once per
       // row view.
       if (convertView == null) {
           convertView = inflater.inflate(R.layout.row_layout, parent, false);
           holder = new VideoListAdapter.VideoHolder();
           holder.title = (TextView) convertView.findViewById(R.id.textView_title);
           holder.thumb = (YouTubeThumbnailView) convertView.findViewById(R.id.imageView_thumbnail);
           convertView.setTag(holder);
       } else {
           holder = (VideoListAdapter.VideoHolder) convertView.getTag();
       }


        ChannelVideo video = mItems.get(position);
        holder.title.setText(video.title);
        if (video != null) {
            holder.title.setText(video.title);
            // A non-empty thumbnail URL is loaded directly; a null or empty one makes the
            // thumbnail load by video id instead.
            if (video.getThumnailUrl() != null && !video.getThumnailUrl().equalsIgnoreCase("")) {
                CommonMethods.loadImageThumbnail(mContext, video.getThumnailUrl(), holder.thumb);
            } else {
                CommonMethods.loadYouTubeThumbnail(mContext, video.getVideoId(), holder.thumb);
            }
            CommonMethods.setViewHeight(mContext, holder.thumb, 3);
        }
        return convertView;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader videoLoader) {
        // Keeps the loader so releaseLoaders can free it, then loads the video whose id the
        // thumbnail view carries as its tag.
        mLoaders.put(thumbnailView, videoLoader);
        videoLoader.setVideo((String)thumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        // Shows the failure reason's text as a long toast, and no loader is kept for this view.
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
    }

    public void releaseLoaders() {
        // Releases each loader recorded so far.
        for (YouTubeThumbnailLoader loader : mLoaders.values()) {
            loader.release();
        }
    }

    static class VideoHolder {
        TextView title;
        YouTubeThumbnailView thumb;
        TextView playIcon;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering, so the new list reaches getCount
                // and getItem before the redraw.
                mItems = (ArrayList) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<ChannelVideo> filterList = new ArrayList<>();

                // Rebuilds the source from the shown list only when the source is null.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<ChannelVideo>(mItems);
                }

                // A null or empty query restores the source list itself rather than a copy, so
                // videos appended by add become visible again.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {

                    // Query and titles are both lowercased, so "Cricket" matches a title such as
                    // "Live cricket update".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).getTitle();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            filterList.add(mOriginalValues.get(i));
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;

                }
                return results;
            }

        };
    }
}
