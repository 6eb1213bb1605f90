/*
 * Shows the videos of one sub-category in a single-column grid and turns a tapped row into a
 * playback queue. initViews builds the adapter over the empty videos list, sets the header from
 * the "from" argument and asks SubCategory to fetch the list for the "data" id. mListener later
 * appends the fetched videos to that same adapter and hides the progress layout. onItemClick reads
 * back every adapter row, copies it into a ChannelVideo and hands the whole list with the tapped
 * entry to LatestFeedFragment.playVideo.
 */
package fragments;

import adapters.VideoListAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import bo.ChannelVideo;
import bo.SubCategory;
import bo.YouTubeVideo;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.TaskResult;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import newstructure.home.LatestFeedFragment;

import pk.noclient.pknews.R;

/**
 * Videos of one sub-category, opened from SubcatFragment with the sub-category's id under "data"
 * and its name under "from". A tap plays the video with the others as its queue.
 */
public class VideoItemFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {
    GridViewWithHeaderAndFooter gridView1;
    RelativeLayout layProgress;
    VideoListAdapter adpater;
    private ArrayList<YouTubeVideo> videos = new ArrayList<>();

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        gridView1 = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView1);
        layProgress = (RelativeLayout) findViewById(R.id.lay_progress);
        gridView1.setNumColumns(1);
        adpater = new VideoListAdapter(getActivity(), videos);
        gridView1.setAdapter(adpater);
        gridView1.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        String name = bundle.getString("from");
        getFragmentHelper().updateHeader(SubCategory.getName(name));
        // The long id becomes a string by concatenation, so 42 is sent as "42"; the answer arrives
        // in mListener, which field initialization has already set by the time initViews runs.
        SubCategory.getVideosList(getActivity(), name, "" + bundle.getLong("data"), mListener);
    }

    AsyncTaskListener mListener = new AsyncTaskListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onComplete(TaskResult result) {
            // The answer can arrive after the fragment was removed; this check keeps the listener
            // from touching views or the activity of a detached fragment.
            if (isAdded()) {
                layProgress.setVisibility(View.GONE);
                if (result != null && result.isSuccess()) {
                    adpater.addAll((List<YouTubeVideo>) result.getData());
                    adpater.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList<ChannelVideo> queue = new ArrayList<>();
        for (int i = 0; i < adpater.getCount(); i++) {
            YouTubeVideo item = adpater.getItem(i);
            ChannelVideo video = new ChannelVideo(item.id, item.title);
            video.videoId = item.videoId;
            video.thumnailUrl = item.thumnailUrl;
            queue.add(video);
        }
        // The queue is built in adapter order, so position picks the tapped video out of it.
        LatestFeedFragment.playVideo(getActivity(), queue, queue.get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
}
