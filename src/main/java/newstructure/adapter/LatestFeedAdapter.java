/*
 * Feeds a RecyclerView with the latest channel videos and places a Facebook native ad row at every
 * AD_DISPLAY_FREQUENCY-th position after the first. getItemCount, getItemViewType and getItem
 * share the same arithmetic on AD_DISPLAY_FREQUENCY, so the row count, the type of each row and
 * the video behind each content row stay in step. onCreateViewHolder builds an ad holder or a
 * video holder by type, and onBindViewHolder fills it. Ads come from a NativeAdsManager that
 * starts loading in the constructor and hands out an ad each time an ad row binds. getTimeAgo
 * turns video and comment timestamps into relative text.
 */
package newstructure.adapter;

import adapters.AdapterItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import bo.ChannelVideo;
import bo.Comment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.youtube.player.YouTubeThumbnailLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import newstructure.models.ChannelLatestVideos;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.FavUtil;

public class LatestFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Durations in milliseconds used by getTimeAgo; the day value, 86,400,000, still fits in an
     * int.
     */
    private static final int DAY_MILLIS = (1000 * 60 * 60 * 24);
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = (60 * 1000);
    private static final int HOUR_MILLIS = (60 * 60 * 1000);
    private Activity mContext;
    private Map<View, YouTubeThumbnailLoader> mLoaders;
    /**
     * Held by reference: the list given to the constructor is the one add appends to and getmItems
     * returns, so outside changes show up here, but only add calls notifyDataSetChanged.
     */
    public ArrayList<ChannelLatestVideos> mItems;
    LayoutInflater inflater;
    AdapterItemClickListener clickListener;
    /**
     * View type ids returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    int CONTENT_TYPE = 0;
    int AD_TYPE = 1;
    /**
     * Spacing of the ad rows, set once in the constructor; every row and index calculation in this
     * adapter divides by it or by it less one.
     */
    int AD_DISPLAY_FREQUENCY = 0;
    NativeAdsManager mNativeAdsManager;


    /**
     * Keeps the caller's list and listener and takes the inflater from the activity. It starts
     * loading ads at once, so some may be ready by the time the first ad row binds; the manager is
     * asked for 5 ads for the id in the fb_native_add_id string resource.
     */
    public LatestFeedAdapter(Activity mContext, ArrayList<ChannelLatestVideos> items, int AD_DISPLAY_FREQUENCY, AdapterItemClickListener selectItemListener) {
        this.mContext = mContext;
        this.mLoaders = new HashMap<>();
        this.mItems = items;
        this.clickListener = selectItemListener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.AD_DISPLAY_FREQUENCY = AD_DISPLAY_FREQUENCY;
        mNativeAdsManager = new NativeAdsManager(mContext, mContext.getString(R.string.fb_native_add_id), 5);
        mNativeAdsManager.loadAds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows inflate native_ad_layout with the parent's context and cast its root to
        // NativeAdLayout, so that layout's root has to be a NativeAdLayout; every other type gets
        // a row_latest_feed video row.
        if (viewType == AD_TYPE) {
            View adNativeAds = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout, parent, false);
            return new AdsViewHolder((NativeAdLayout) adNativeAds);
        } else {
            View view = inflater.inflate(R.layout.row_latest_feed, parent, false);
            return new ItemViewHolder(view);
        }

    }

    /**
     * Appends to the shared list and redraws every row; the full refresh also covers the ad rows
     * the new videos bring, which shift the count and the positions worked out by getItemCount and
     * getItem.
     */
    public void add(ArrayList<ChannelLatestVideos> items) {
        mItems.addAll(items);
        notifyDataSetChanged();

    }

    /**
     * Position 0 is always content. Any other position is an ad when it divides evenly by
     * AD_DISPLAY_FREQUENCY. With 5, positions 5, 10 and 15 are ads. A frequency of 0 throws
     * ArithmeticException for every position above 0, and getItemCount divides by it less one, so
     * it must be above 1. Ad rows stand between the videos and hide none of them.
     */
    @Override
    public int getItemViewType(int position) {
        int content = CONTENT_TYPE;
        if (position == 0) {
            return content;
        } else if (position % AD_DISPLAY_FREQUENCY == 0) {
            content = AD_TYPE;

        }
        return content;
    }

    /**
     * For an ad position getItem still returns a video, the one shown in the row just above, and
     * the ad branch never reads it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows stand between the videos, so the position is mapped to its video by getItem.
        ChannelLatestVideos latestVideos = getItem(position);
        if (holder.getItemViewType() == AD_TYPE) {
            NativeAd nativeAd;
            // Each binding asks the manager for an ad again instead of keeping one per row; when
            // the result is null the holder keeps the text and media it last showed, apart from
            // the emptied options container.
            nativeAd = mNativeAdsManager.nextNativeAd();
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            // Emptied on every bind and before the null check, so a recycled holder never stacks a
            // second AdOptionsView on top of the one from its last ad.
            adsViewHolder.adChoicesContainer.removeAllViews();


            if (nativeAd != null) {
                // Only sends error, load and click events to CommonMethods.setTracker; impressions
                // and media downloads are ignored.
                final NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        CommonMethods.setTracker("NativeAd-error", " native ad error");
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        CommonMethods.setTracker("NativeAd-Loaded", " native ad");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        CommonMethods.setTracker("NativeAd-Clicked", " native ad-clicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                };
                nativeAd.setAdListener(nativeAdListener);
                adsViewHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                adsViewHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                adsViewHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                adsViewHolder.tvAdSponsoredLabel.setText("Sponsored");
                adsViewHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                adsViewHolder.btnAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Create a AdOptionsView
                AdOptionsView adOptionsView
                        = new AdOptionsView(mContext, nativeAd,
                        adsViewHolder.nativeAdLayout);
                // Index 0 places the options view first in its container.
                adsViewHolder.adChoicesContainer.addView(adOptionsView, 0);

                // Register the icon, media and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adsViewHolder.ivAdIcon);
                clickableViews.add(adsViewHolder.mvAdMedia);
                clickableViews.add(adsViewHolder.btnAdCallToAction);
                // The whole NativeAdLayout is registered, with mvAdMedia and ivAdIcon as the media
                // and icon targets, but only the three views in clickableViews take clicks for the
                // ad.
                nativeAd.registerViewForInteraction(
                        adsViewHolder.nativeAdLayout, adsViewHolder.mvAdMedia, adsViewHolder.ivAdIcon, clickableViews);


            }
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A non-null duration marks a recorded video. When there is none, only channel 47 gets
            // the live labels, and for other channels tvDuration and tvAgo are left empty.
            if (latestVideos.getChannelVideo().getDuration() != null) {
                // The duration is printed as given; the age falls back to an empty string when
                // getTimeAgo returns null for a future or non-positive timestamp.
                itemViewHolder.tvDuration.setText("" + latestVideos.getChannelVideo().getDuration());
                itemViewHolder.tvAgo.setText(Objects.toString(getTimeAgo(latestVideos.getChannelVideo().getCreated_at(), mContext), ""));
            } else if (latestVideos.getChannel().id == 47L) {
                itemViewHolder.tvDuration.setText("LIVE");
                itemViewHolder.tvAgo.setText("Live Now");
            } else {
                itemViewHolder.tvDuration.setText("");
                itemViewHolder.tvAgo.setText("");
            }
            // Concatenating with an empty string turns a null name, title or description into the
            // text null instead of throwing.
            itemViewHolder.tvChannelTitel.setText("" + latestVideos.getChannel().getName());
            itemViewHolder.tvVideoTitle.setText("" + latestVideos.getChannelVideo().getTitle());
            itemViewHolder.tvVideoDesc.setText("" + latestVideos.getChannelVideo().getDescription());
            // Each count is printed as returned and followed by a fixed English label, with no
            // singular form.
            itemViewHolder.tvlikeCount.setText(latestVideos.getChannelVideo().getLike_count() + " Likes");
            itemViewHolder.tvFavCount.setText(latestVideos.getChannelVideo().getFavrit_count() + " Favorite");
            itemViewHolder.tvShareCount.setText(latestVideos.getChannelVideo().getShare_count() + " Shares");
            itemViewHolder.tvCommentsCount.setText(latestVideos.getChannelVideo().getCount_comments() + " Comment");
            CommonMethods.loadImageThumbnail(mContext, latestVideos.getChannel().getChannelURL(), itemViewHolder.circleImageView);

            CommonMethods.loadImageLargeAndOrginal(mContext, latestVideos.getChannelVideo(), itemViewHolder.imageView);
            CommonMethods.setViewHeight(mContext, itemViewHolder.imageView, 3);
            // Only the first entry of the comment list is shown. The block stays hidden when the
            // list is null or empty, or when that first comment has no user profile.
            if (latestVideos.getChannelVideo().getComments() == null || latestVideos.getChannelVideo().getComments().size() == 0) {
                itemViewHolder.layLastComment.setVisibility(View.GONE);
            } else {
                itemViewHolder.layLastComment.setVisibility(View.VISIBLE);
                ArrayList<Comment> channelComments = latestVideos.getChannelVideo().getComments();
                if (channelComments != null && channelComments.get(0).userProfile != null) {
                    // Reply counts are never shown in this row.
                    itemViewHolder.tv_reply_count.setVisibility(View.GONE);
                    itemViewHolder.userNameTime.setText("" + latestVideos.getChannelVideo().getComments().get(0).userProfile.getFirst_name());
                    itemViewHolder.tvCommentMsg.setText("" + latestVideos.getChannelVideo().getComments().get(0).getCommentBody());
                    String timeAgoComment = getTimeAgo(CommonMethods.convertMilliseconds(latestVideos.getChannelVideo().getComments().get(0).getCreated_at()), mContext);
                    // The comment age is hidden rather than left blank when getTimeAgo gives null,
                    // which it does for timestamps in the future or at or below zero.
                    if (timeAgoComment != null && !timeAgoComment.equalsIgnoreCase("")) {

                        itemViewHolder.tvCountAgo.setText(timeAgoComment);
                        itemViewHolder.tvCountAgo.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.tvCountAgo.setVisibility(View.GONE);
                    }
                    CommonMethods.loadImage(mContext, latestVideos.getChannelVideo().getComments().get(0).getUserProfile().getImgUrl(), itemViewHolder.circleImageUser);
                } else {
                    itemViewHolder.layLastComment.setVisibility(View.GONE);
                }
            }
            // A new ChannelVideo carrying the id and title, with videoId copied across, is what
            // FavUtil.checkInFav is given to choose between the filled and the outlined heart.
            ChannelVideo video = new ChannelVideo(latestVideos.getChannelVideo().getVideoId(), latestVideos.getChannelVideo().getTitle());
            video.videoId = latestVideos.getChannelVideo().videoId;
            if (FavUtil.checkInFav(mContext, video)) {
                itemViewHolder.btnImageFav.setImageResource(R.drawable.ic_favorite_black_player__filed_15dp);
            } else {
                itemViewHolder.btnImageFav.setImageResource(R.drawable.ic_favorite_border_black_15dp);
            }

        }
    }

    /**
     * With 10 videos and a frequency of 5 this gives 10 + 8 / 4 = 12 rows, with ads at 5 and 10;
     * with 5 videos it gives 5 + 3 / 4 = 5 rows and no ad.
     */
    @Override
    public int getItemCount() {
        // The first AD_DISPLAY_FREQUENCY rows are videos; each later run of that many rows holds one
        // ad and one video fewer. Only ad rows that fall before the last video are counted.
        return mItems.size() + Math.max(0, mItems.size() - 2) / (AD_DISPLAY_FREQUENCY - 1);
    }

    /** The video shown at this row position: the position less the ad rows above it. */
    public ChannelLatestVideos getItem(int position) {
        // Integer division counts the ad rows at or before the position: with frequency 5, row 11
        // reads item 11 - 2 = 9, and the ad at row 10 reads item 8, the same item as row 9.
        return mItems.get(position - position / AD_DISPLAY_FREQUENCY);
    }

    public ArrayList<ChannelLatestVideos> getmItems() {
        return mItems;
    }

    /**
     * Video row holder: its views are looked up once here, and taps on the header, thumbnail,
     * like, favorite, share and comment areas all reach the one onClick below.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        LinearLayout lay_fav, layShare, layComments, layLastComment;
        AppCompatImageView btnImageFav;
        TextView tv_reply_count, tvCountAgo, tvAgo;
        RelativeLayout layCategoryHeader;
        TextView tvDuration;
        TextView tvlikeCount, tvShareCount, tvFavCount, tvCommentsCount;

        TextView userNameTime, tvCommentMsg;
        CircleImageView circleImageUser;
        LinearLayout lay_like;
        TextView tvChannelTitel, tvVideoTitle, tvVideoDesc;
        CircleImageView circleImageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView_thumbnail);
            this.lay_fav = (LinearLayout) itemView.findViewById(R.id.lay_fav);
            this.layShare = (LinearLayout) itemView.findViewById(R.id.lay_share);
            this.layComments = (LinearLayout) itemView.findViewById(R.id.lay_comment);
            this.layLastComment = (LinearLayout) itemView.findViewById(R.id.lay_last_comment);
            this.btnImageFav = (AppCompatImageView) itemView.findViewById(R.id.btn_fav);
            this.tv_reply_count = (TextView) itemView.findViewById(R.id.tv_count_comment_replies);
            this.tvCountAgo = (TextView) itemView.findViewById(R.id.tv_created_at);
            this.lay_like = (LinearLayout) itemView.findViewById(R.id.lay_like);
            this.tvAgo = (TextView) itemView.findViewById(R.id.tv_ago);
            this.layCategoryHeader = (RelativeLayout) itemView.findViewById(R.id.lay_header);
            this.tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            this.tvlikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
            this.tvShareCount = (TextView) itemView.findViewById(R.id.tv_share_count);
            this.tvFavCount = (TextView) itemView.findViewById(R.id.tv_fav_count);
            this.tvCommentsCount = (TextView) itemView.findViewById(R.id.tv_comments_count);
            this.userNameTime = (TextView) itemView.findViewById(R.id.user_name);
            this.tvCommentMsg = (TextView) itemView.findViewById(R.id.tv_comment);
            this.circleImageUser = (CircleImageView) itemView.findViewById(R.id.user_imag);
            this.tvChannelTitel = (TextView) itemView.findViewById(R.id.channel_title);
            this.tvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            this.tvVideoDesc = (TextView) itemView.findViewById(R.id.tv_video_desc);
            this.circleImageView = (CircleImageView) itemView.findViewById(R.id.channel_image);
            this.layCategoryHeader.setOnClickListener(this);
            this.imageView.setOnClickListener(this);
            this.layShare.setOnClickListener(this);
            this.lay_fav.setOnClickListener(this);
            this.lay_like.setOnClickListener(this);
            this.layComments.setOnClickListener(this);
            this.lay_fav.setOnClickListener(this);
            this.lay_like.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Sends the tapped view and the adapter position, which counts ad rows, so a
                // receiver tells the actions apart by view and reaches the video through getItem
                // rather than mItems.get.
                clickListener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }

    /**
     * Ad row holder: the root NativeAdLayout plus the media, text, button and options container
     * views that onBindViewHolder fills from a NativeAd.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        MediaView ivAdIcon;
        LinearLayout adChoicesContainer;

        AdsViewHolder(NativeAdLayout view) {
            super(view);
            this.nativeAdLayout = view;
            this.mvAdMedia = (MediaView) nativeAdLayout.findViewById(R.id.native_ad_media);
            this.tvAdTitle = (TextView) nativeAdLayout.findViewById(R.id.native_ad_title);
            this.tvAdBody = (TextView) nativeAdLayout.findViewById(R.id.native_ad_body);
            this.tvAdSocialContext = (TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context);
            this.tvAdSponsoredLabel = (TextView) nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            this.btnAdCallToAction = (Button) nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            this.ivAdIcon = (MediaView) nativeAdLayout.findViewById(R.id.native_ad_icon);
            this.adChoicesContainer = (LinearLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
        }

        @Override
        public void onClick(View v) {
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
        // Any value below 1,000,000,000,000 is taken as seconds, so 1,500,000,000 becomes
        // 1,500,000,000,000 milliseconds before the comparison with now.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Timestamps in the future, or zero or negative after scaling, give null, and the callers
        // above turn that into an empty or hidden label.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        // Each bucket uses integer division: a gap of 125,000 ms gives 2 minutes ago, 100 minutes
        // gives 1 hours ago, and 50 hours gives 2 days ago.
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
