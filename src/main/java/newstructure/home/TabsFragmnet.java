/*
 * Builds the home screen's tab row and swipeable pages from the stored remote configuration, then
 * may show an update prompt and a promotional banner. When the configuration has no tabs, three
 * built-in tabs are put into it. Only tabs of types 1, 2, 3 or -1 are shown, and the pager gets
 * that same filtered list, so page i matches tab i. Selecting a tab moves the pager, and swiping a
 * page moves the tab selection. checkVersion limits how often the update dialog appears through
 * the "time_version" preference, which Cancel resets.
 */
package newstructure.home;

import adapters.TabsPagerAdapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bo.AppTab;
import bo.RemoteConfig;
import bo.VersionBo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import sellera.MyBaseFragment;

import http.PrefrenceUtil;

import java.util.ArrayList;

import newstructure.models.HomeBanner;
import newstructure.notification.DeepLinkingType;

import pk.noclient.pknews.R;

import newstructure.adapter.ExpandingViewPagerTransformer;

import utils.CommonMethods;
import utils.Constants;

public class TabsFragmnet extends MyBaseFragment {

    RelativeLayout layBannerMain;

    ImageView imgAction;

    TextView tvDescreption,tvAction;
    Unbinder unbinder;
    /**
     * Read once in initViews and reused by bannerHandling and by the banner's click listener.
     */
    RemoteConfig remoteConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    public void initViews(View parentView) {
        super.initViews(parentView);
        // Binding fills the banner views before bannerHandling uses them.
        unbinder = ButterKnife.bind(this, parentView);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        remoteConfig = CommonMethods.getConfiguration(getActivity());

        // With a null configuration nothing can be filled in, so no tabs are added and the pager
        // is built with zero pages.
        if(remoteConfig == null || remoteConfig.getTabs() == null || remoteConfig.getTabs().size() == 0){
            if(remoteConfig != null){
                // Changes the configuration object in place. Example: an empty tab list becomes
                // "What's New" (type 1), "Channels" (type 2) and "Favorite" (type -1), all with
                // the stored category id.
                remoteConfig.setTabs(createStaticTabs());
            }
        }

        // The pager gets the same tabs as the tab row, so page i belongs to tab i.
        ArrayList<AppTab> shownTabs = new ArrayList<>();
        if (remoteConfig != null && remoteConfig.getTabs() != null) {
            for (int i = 0; i < remoteConfig.getTabs().size(); i++) {
                // Example: tabs of types 1, 4 and 2 give two tabs, and pages 0 and 1 map to types
                // 1 and 2.
                if(remoteConfig.getTabs().get(i).getType() == 1 ||
                remoteConfig.getTabs().get(i).getType() == 2 ||
                remoteConfig.getTabs().get(i).getType() == 3 || remoteConfig.getTabs().get(i).getType() == -1)
                {
                    tabLayout.addTab(tabLayout.newTab().setText(remoteConfig.getTabs().get(i).getTitle()));
                    shownTabs.add(remoteConfig.getTabs().get(i));
                }
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ExpandingViewPagerTransformer());


        final TabsPagerAdapter adapter = new TabsPagerAdapter
                (getActivity().getSupportFragmentManager(), tabLayout.getTabCount(),shownTabs,getActivity());
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with swipes; the listener below moves the pager when a
        // tab is selected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        checkVersion();
        bannerHandling();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFragmentHelper().showHideBanner(0);
    }

    private ArrayList<AppTab> createStaticTabs() {
        ArrayList<AppTab> list = new ArrayList<>();

            String categoryId = PrefrenceUtil.getPrefrence(getActivity(),"cat_id");

            AppTab appTabFeed = new AppTab();
            appTabFeed.setCatId(categoryId);
            appTabFeed.setTitle("What's New");
            appTabFeed.setType(1);
            list.add(appTabFeed);


            AppTab appTabsubs = new AppTab();
            appTabsubs.setCatId(categoryId);
            appTabsubs.setTitle("Channels");
            appTabsubs.setType(2);
            list.add(appTabsubs);

            AppTab appTabFav = new AppTab();
            appTabFav.setCatId(categoryId);
            appTabFav.setTitle("Favorite");
            appTabFav.setType(-1);
            list.add(appTabFav);

        return list;
    }

    private void bannerHandling() {
        // Without a configuration the banner keeps the visibility its layout gives it.
        if(remoteConfig == null){
            return;
        }
        if(remoteConfig.isShowBanner()){
             layBannerMain.setVisibility(View.VISIBLE);
             // getHomeBanner must be non-null whenever isShowBanner is true, since it is used
             // without a check.
             HomeBanner bannerBo = remoteConfig.getHomeBanner();
             // Selecting the description lets it scroll if its layout uses marquee ellipsizing.
             tvDescreption.setSelected(true);
            tvDescreption.setText(bannerBo.getText_description());
            tvAction.setText(bannerBo.getActionTitle());
            // The image is only made visible here; otherwise it keeps the visibility its layout
            // gives it.
            if(bannerBo.isShowNewImage()){
                imgAction.setVisibility(View.VISIBLE);
                CommonMethods.loadImageThumbnail(getActivity(),bannerBo.getImgUrl(),imgAction);
            }
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the banner from the configuration at click time and needs the host
                    // activity to be a ParentActivity.
                    DeepLinkingType.startDeepLinkScreen((ParentActivity) getActivity(), remoteConfig.getHomeBanner());
                }
            });
        } else {
            layBannerMain.setVisibility(View.GONE);
        }

    }


    /**
     * Does nothing until timeExpired reports that EXPIRED_TIME_VERSION_HOURS have passed since
     * "time_version"; after that it compares the configured version code with the installed one.
     */
    public void checkVersion() {
        if(!CommonMethods.timeExpired(getActivity(), "time_version", Constants.EXPIRED_TIME_VERSION_HOURS)){
            return;
        }
        RemoteConfig configurationBo = CommonMethods.getConfiguration(getActivity());
        if(configurationBo == null){
            return;
        }
        VersionBo versionBo = configurationBo.getVersionBo();
        int newVersion = CommonMethods.getintFromString(versionBo.versionCode);
        // If the package lookup fails, the installed version stays 0, so any positive configured
        // version brings up the prompt.
        int appVersion = 0;
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("", "app version "+appVersion+" web verstion "+newVersion);
        // The prompt appears whenever the configured version code is above the installed one.
        if(appVersion < newVersion){
            // Example: an installed 12 and a configured "14" give 12 < 14, so the dialog opens;
            // equal codes do not.
            showDialog(versionBo.getTitle(), versionBo.message, versionBo.forceUpdate);
        }
    }

    /**
     * Back and outside touches cannot dismiss the dialog. Only force 0 adds Cancel, so any other
     * value leaves Update as the only button.
     */
    public void showDialog(String title, CharSequence message, int force) {
        CommonMethods.setTracker("Version Update shown", "Update version shown");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog
                .setTitle(title);
        alertDialog
                .setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Update",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        CommonMethods.setTracker("update clicked", "Update button");
                        final String appPackageName = getActivity().getPackageName();
                        try {
                            // Tries the market scheme first; if no app handles it, the https store
                            // page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // Finishes the host activity after opening the store.
                        getActivity().finish();
                    }
                });
        if (force == 0) {
            alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        CommonMethods.setTracker("update cancelled", "Update cancelled");
                        // Saving the current time as "time_version" restarts the waiting period
                        // that checkVersion checks. Update saves nothing, so the prompt can come
                        // back on the next check.
                        PrefrenceUtil.savePrefrence(getActivity(), "time_version", "" + System.currentTimeMillis());
                    }
                });
        }
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the banner view fields are null.
        unbinder.unbind();
    }
}
