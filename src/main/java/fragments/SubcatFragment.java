/*
 * Shows a paged grid of subcategories for a fixed category id, with an optional auto-cycling ad
 * slider as the grid header. initViews wires the grid, builds the header from Constants.adItems,
 * then requests the first page. Each result lands in mListener, which appends the items, stores
 * the server's total and clears isLoading. When the grid comes to rest at its end, the next page
 * is requested while the adapter holds fewer items than that total. Tapping a cell opens a
 * VideoItemFragment for that subcategory, behind an ad confirmation dialog when one is due.
 */
package fragments;

import adapters.SubcategoryAdapter;
import newstructure.adapter.VideosViewPagerAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bo.SubCategory;
import bo.YouTubeVideo;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.facebook.ads.InterstitialAd;

import sellera.MyBaseFragment;

import http.AsyncTaskListener;
import http.HttpConstants;
import http.TaskResult;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pk.noclient.pknews.R;

import utils.CommonMethods;
import utils.Constants;
import utils.Dialogs.DialogsUtils;

public class SubcatFragment extends MyBaseFragment implements AbsListView.OnScrollListener, BaseSliderView.OnSliderClickListener {
    /**
     * Total item count reported by the last successful result; paging stops once the adapter holds
     * this many. It starts at 0.
     */
    private long totalCount;
    String id;

    private static final int LIMIT = 20;
    private long currentVisibleItemCount, currentFirstVisibleItem;
    private int currentScrollState;
    SubcategoryAdapter adpater;
    private RelativeLayout layProgress;
    private GridViewWithHeaderAndFooter listView;
    EditText etSearch;
    private String TAG = SubcatFragment.class.getSimpleName();
    boolean isLoading = false;
    /**
     * Index of the last page asked for. It starts at -1 so that the first request, which adds one,
     * asks for page 0.
     */
    private int pageNumber = -1;
    private ArrayList<SubCategory> subCategories = new ArrayList<>();
    int index = 0;
    int total = 0;
    TextView tvEmpty;
    InterstitialAd interstitialAd;
    int PKNEWSID = 28;
    AutoScrollViewPager autoscrollPager;
    VideosViewPagerAdapter viewPageradapter;
    private HashMap<String, String> Hash_file_maps;
    HashMap<String, String> urlMapper;
    HttpConstants manager;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        getArguments();
        // The request id is always the string form of PKNEWSID, e.g. "28", whatever arguments the
        // fragment was given.
        id = "" + PKNEWSID;


        listView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridView1);
        listView.setOnScrollListener(this);
        etSearch = (EditText) rootView.findViewById(R.id.et_search_header);
        adpater = new SubcategoryAdapter(getActivity(), subCategories);
        // Adds the ad header, if there is one, before the adapter is attached to the grid.
        prepareHeader();
        listView.setAdapter(adpater);

        layProgress = (RelativeLayout) rootView.findViewById(R.id.lay_progress);
        autoscrollPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        tvEmpty = rootView.findViewById(R.id.tv_empty_list);

        listView.setEmptyView(tvEmpty);

        setHasOptionsMenu(true);
        listView.setTextFilterEnabled(true);
        layProgress.setVisibility(View.GONE);
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.fb_full_add_id));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, final int index, long id) {
                // The tapped position is kept in the index field, and the videos open only when a
                // network connection is present.
                SubcatFragment.this.index = index;
                if (CommonMethods.isNetworkConnected(getActivity())) {

                    playVideo(index);
                } else
                    getFragmentHelper().showTestToast("Please connect to the internet.");

            }
        });
        // The first load passes true, so loadData may reattach a fully loaded adapter instead of
        // fetching again.
        loadData(this.id, true);
    }

    AsyncTaskListener mListener = new AsyncTaskListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete(TaskResult result) {
            layProgress.setVisibility(View.GONE);
            if (isAdded()) {
                layProgress.setVisibility(View.GONE);
                if (result != null) {
                    if (result.isSuccess()) {
                        List<SubCategory> items = (List<SubCategory>) result.getData();
                        totalCount = result.getTotalCount();

                        // "No content" is set only when this page is empty and the adapter holds
                        // nothing, so an empty last page after earlier items leaves the grid
                        // unchanged.
                        if (items.size() > 0) {
                            adpater.addAll(items);
                            adpater.notifyDataSetChanged();

                        } else if (items.size() == 0 && adpater.getCount() == 0) {
                            tvEmpty.setText("No content");
                        }
                    }
                }
                // isLoading is cleared on every result. A null or failed result also gives its
                // page back, so the next scroll to the end asks for the same page again.
                if (result == null || !result.isSuccess()) pageNumber -= 1;
                isLoading = false;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the visible range is kept here; onScrollStateChanged compares it with the grid's
        // count.
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.currentScrollState = scrollState;
        // The end counts as reached when the visible range ends at the grid's count, which also
        // holds the header's slots, e.g. first visible 12 plus 8 visible equals 20 items.
        if ((currentFirstVisibleItem + currentVisibleItemCount) == view.getCount()) {
            isScrollCompleted();
        }
    }

    /**
     * Requests the next page only when something is visible, the grid has come to rest and no
     * request is running. The load runs only while the adapter holds fewer items than totalCount,
     * e.g. 40 loaded of 57 asks for another page, but 57 of 57 does not.
     */
    private void isScrollCompleted() {
        if (currentVisibleItemCount > 0
                && this.currentScrollState == SCROLL_STATE_IDLE && !isLoading) {
            this.isLoading = true;
            if (adpater.getCount() < totalCount) {

                loadData(id, false);
            }

        }
    }

    /**
     * With isFristTime set, an adapter that already holds at least the nonzero total is simply
     * reattached. Otherwise the page number goes up by one and the list for id and that page is
     * fetched, with mListener receiving the result. E.g. pageNumber -1 becomes 0 for the first
     * request.
     */
    private void loadData(String id, boolean isFristTime) {

        if (isFristTime && adpater != null && adpater.getCount() >= totalCount && totalCount != 0) {
            listView.setAdapter(adpater);
        } else {
            layProgress.setVisibility(View.VISIBLE);
            pageNumber += 1;
            SubCategory.getList(getActivity(), "" + id, pageNumber, mListener);
        }

    }

    /**
     * Builds the arguments the next screen reads: the subcategory's id under "data" and its name
     * under "from". Any exception is printed, and the tap does nothing more.
     */
    private void playVideo(final int position) {
        try {
            final SubCategory general_catagory = adpater.getItem(position);
            Bundle b = new Bundle();
            b.putLong("data", general_catagory.getId());
            b.putString("from", general_catagory.getName());
            // When an ad is due, the videos open only from the confirmation dialog's click
            // handler. Otherwise they open at once.
            if (CommonMethods.checkNeedToShowAd(getActivity(), SubCategory.getName(general_catagory.getName()))) {

                DialogsUtils.showAdConfirmationDialog(getActivity(), CommonMethods.getConfiguration(getActivity()).getCatAdMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        CommonMethods.showFullScreenAdd(getActivity(), interstitialAd);
                        CommonMethods.setTracker("Open_Category", general_catagory.getName());
                        VideoItemFragment fragment = new VideoItemFragment();
                        fragment.setArguments(b);
                        getFragmentHelper().addFragment(fragment, "", false, true);

                    }
                });

            } else {
                // Same steps as the dialog's click handler, but without the full-screen ad.
                CommonMethods.setTracker("Open_Category", general_catagory.getName());
                VideoItemFragment fragment = new VideoItemFragment();
                fragment.setArguments(b);
                getFragmentHelper().addFragment(fragment, "", false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the slider header only when Constants.adItems has entries. With none, the grid gets
     * no header.
     */
    private void prepareHeader() {
        ArrayList<YouTubeVideo> adItems = Constants.adItems;

        if (adItems != null && adItems.size() != 0) {
            CommonMethods.setTracker("customAdShown", "CustomAd");

            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_header, null);
            SliderLayout mDemoSlider = (SliderLayout) headerView.findViewById(R.id.slider);

            // Both maps are keyed by ad title: one holds the thumbnail URL and the other holds the
            // video id that onSliderClick opens. Two ads with the same title collapse into one
            // slide, and the later entry wins.
            Hash_file_maps = new HashMap<String, String>();
            urlMapper = new HashMap<String, String>();
            for (int i = 0; i < adItems.size(); i++) {
                YouTubeVideo video = adItems.get(i);
                Hash_file_maps.put(video.getTitle(), video.getThumnailUrl());
                urlMapper.put(video.getTitle(), video.getVideoId());
            }
            // Slides follow the map's key order, not the order of adItems.
            for (String name : Hash_file_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(getActivity());

                // configure the slide for this ad item
                textSliderView
                        .description(name)
                        .image(Hash_file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                //add your extra information
                textSliderView.bundle(new Bundle());
                // The title is also stored under "extra" in the slide's bundle.
                textSliderView.getBundle()
                        .putString("extra", name);

                mDemoSlider.addSlider(textSliderView);
            }

            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            // Each slide is shown for 3000 ms before the slider moves on.
            mDemoSlider.setDuration(3000);
            mDemoSlider.startAutoCycle();
            CommonMethods.setViewHeight(getActivity(), mDemoSlider, 3);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        CommonMethods.setTracker("Custom Ad Click", slider.getDescription());
        // The slide's description is its ad title, which maps back to the video id stored in
        // prepareHeader.
        String videoId = urlMapper.get(slider.getDescription());
        CommonMethods.openURL(getActivity(), videoId);
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial ad created in initViews.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_category;
    }
}
