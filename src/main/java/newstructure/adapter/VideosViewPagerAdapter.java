/*
 * Builds one ViewPager page per ChannelVideo from row_player_pager and fills in the title and a
 * thumbnail whose height CommonMethods.setViewHeight sets. The view that instantiateItem returns
 * is also the key object the pager keeps, so isViewFromObject compares by identity and destroyItem
 * removes that same view. A tap on a page reports the page's position to the
 * AdapterItemClickListener and then animates the play button inside that page.
 */
package newstructure.adapter;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import bo.ChannelVideo;

import java.util.ArrayList;

import pk.noclient.pknews.R;

import utils.Animutil;
import utils.CommonMethods;

public class VideosViewPagerAdapter extends PagerAdapter {

    public Activity mContext;
    ArrayList<ChannelVideo> channelVideos;
    AdapterItemClickListener mItemClickListner;

    public VideosViewPagerAdapter(Activity mContext, ArrayList<ChannelVideo> channelVideos, AdapterItemClickListener mItemClickListner) {
        this.mContext = mContext;
        this.channelVideos = channelVideos;
        this.mItemClickListner = mItemClickListner;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {


        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // get layout
        View layout = inflater.inflate(R.layout.row_player_pager, null, false);
        // Inflating with no parent means the root's layout attributes are not applied; the page
        // gets the pager's default layout params when it is added here.
        collection.addView(setDataToView(layout, channelVideos.get(position)));

        layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Uses the position captured when the page was built, and calls the listener
                     // with no null check, so the adapter needs a listener.
                     mItemClickListner.onItemClickListener(v, position);
                     Animutil.viewAnimNormal(v.findViewById(R.id.play_btn));
                }
            });
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        collection.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read from the caller's list, so any change to it has to be followed by
        // notifyDataSetChanged.
        return channelVideos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    private View setDataToView(View v, ChannelVideo channelVideo) {
        // A null video or view is passed back as it is, so the page is still added, just without
        // title or image.
        if (channelVideo == null || v == null)
            return v;
        TextView tvTitle = (TextView) v.findViewById(R.id.textView_title);
        ImageView imageThumb = (ImageView) v.findViewById(R.id.imageView_thumbnail);

        tvTitle.setText(channelVideo.getTitle());
        CommonMethods.loadImageThumbnail(mContext, channelVideo.getThumnailUrl(), imageThumb);

        CommonMethods.setViewHeight(mContext, imageThumb, 3);

        return v;
    }

}
