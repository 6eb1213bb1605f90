/*
 * Shows YouTube videos in ListView rows of a title and a thumbnail, and filters them by
 * case-insensitive title substring. As a YouTubeThumbnailView initialization listener it keeps the
 * thumbnail loaders it is handed. getCount, getItem and getView read mItems, and mOriginalValues
 * is the unfiltered source; both start as the list given to the superclass. The filter builds the
 * matching list off the UI thread, and publishResults swaps it into mItems or restores the source
 * itself when the query is empty. VideoHolder also serves CustomVideoListAdapter for the same row
 * layout.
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

import bo.YouTubeVideo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class VideoListAdapter extends ArrayAdapter<YouTubeVideo>
        implements YouTubeThumbnailView.OnInitializedListener , Filterable {

    private Activity mContext;
    /**
     * Each loader is keyed by the thumbnail view it serves and kept until releaseLoaders.
     */
    private Map<View, YouTubeThumbnailLoader> mLoaders;
    LayoutInflater inflater;
    ArrayList<YouTubeVideo> mItems;
    private List<YouTubeVideo> mOriginalValues;
    public VideoListAdapter(Activity context, ArrayList<YouTubeVideo> videos) {
        super(context, 0, videos);
        this.mContext = context;
        mLoaders = new HashMap<View, YouTubeThumbnailLoader>();
        this.mOriginalValues = videos;
        mItems = videos;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public YouTubeVideo getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoHolder holder = null;
        // Only a new row view runs the findViewById lookups; recycled rows get their holder back
        // from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_layout, parent, false);
            holder = new VideoHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textView_title);
            holder.thumb = (YouTubeThumbnailView) convertView.findViewById(R.id.imageView_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }



        YouTubeVideo video = mItems.get(position);
        holder.title.setText(video.title);
        if (video != null) {
            holder.title.setText(video.title);
            // A stored URL is used unless it is null, empty or the text "null" in any case, so
            // "NULL" also takes the video id path.
            if(video.getThumnailUrl()!=null && !video.getThumnailUrl().equalsIgnoreCase("") && !video.getThumnailUrl().equalsIgnoreCase("null")){
                CommonMethods.loadImageThumbnail(mContext, video.getThumnailUrl(), holder.thumb);
            }else{
                CommonMethods.loadYouTubeThumbnail(mContext, video.getVideoId(), holder.thumb);
            }

            CommonMethods.setViewHeight(mContext, holder.thumb,3);
        }
        return convertView;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader videoLoader) {
        // Records the loader for releaseLoaders, then loads the video id carried in the thumbnail
        // view's tag.
        mLoaders.put(thumbnailView, videoLoader);
        videoLoader.setVideo((String)thumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        // The failure reason's text is shown as a long toast, and no loader is kept.
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
    }

    public void releaseLoaders() {
        // Calls release on every loader recorded by onInitializationSuccess.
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
                // Runs on the UI thread, so the new list reaches getCount and getItem before the
                // redraw.
                mItems = (ArrayList) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<YouTubeVideo> filterList = new ArrayList<>();

                // Source list is rebuilt from the shown list only if it is null.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<YouTubeVideo>(mItems);
                }

                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {

                    // Query and titles are both lowercased, so "goal" matches "Late GOAL wins
                    // final".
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
