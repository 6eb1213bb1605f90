/*
 * Hosts the app's main screen: a drawer layout whose content area swaps fragments, starting with
 * TabsFragmnet, plus a header, a login label and an optional ad banner. initViews runs its setup
 * in a fixed order: bind views, load the first fragment, read the stored RemoteConfig, show the
 * start-up ad, cancel notifications, send the push token, then handle the launch intent.
 * Interstitials are paced by static counters shared with other screens. Drawer clicks raise
 * fullScreenAdCount, and onResume shows an ad once the count reaches adThreshhold. A local
 * show_ads_intent broadcast can show one player ad, after which isPlayerAdShown blocks more.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bo.RemoteConfig;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;

import drawer.DrawerHandler;
import drawer.DrawerItemClickListner;

import sellera.MyBaseFragment;
import sellera.ParentFragmentActivity;

import fragments.AppsFragment;
import fragments.BasicApplication;
import fragments.FeedBackFragment;
import fragments.NewsPapersFragment;
import fragments.SettingsFragment;
import fragments.UpdateProfileFragment;

import newstructure.favorite.FavriotFragment;
import newstructure.home.TabsFragmnet;
import newstructure.login.LoginActivity;
import newstructure.models.BaseResponse;
import newstructure.models.UserProfile;
import newstructure.networking.RetrofitService;
import newstructure.notification.DeepLinkingType;
import newstructure.watch.WatchListFragment;

import pk.noclient.pknews.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import services.BBBFirebaseInstanceIDService;

import utils.CommonMethods;
import utils.Dialogs.CustomMsgDialog;
import utils.Dialogs.DialogsUtils;

/**
 * Acts as its own drawer-item listener, which is passed to DrawerHandler, and as the click
 * listener for the menu icon.
 */
public class ParentActivity extends ParentFragmentActivity implements DrawerItemClickListner, View.OnClickListener {

    DrawerLayout drawer;
    ListView leftDrawer;
    ImageView imgMenu;
    TextView tvTitle;
    RelativeLayout headerTitle;
    TextView tvLogin;

    RemoteConfig config;
    String hashId = "b9a01017103ad33475cc1e0b58f77dfa";
    String hashIdDev2 = "a464902aa2cadddbafbe1fc4a8abb8dc";
    String hashIdDev3 = "5460B76362B184BC30325F0BB2E95665";
    String hashIdDev4 = "3bb5d9ae-b001-4f35-91a1-9e7f7bb282ab";
    String hashIdDev5 = "c4d78bf0-6d71-453b-82a3-6810d851cb7b";
    boolean isNotification = false;
    boolean isadShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mainn;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Binding must come before any use of imgMenu, tvTitle, tvLogin or the drawer; the
        // listener set at the end of this block relies on it.
        ButterKnife.bind(this);
        adViewContainer = (LinearLayout) findViewById(R.id.banner_container);
        // TabsFragmnet is the root screen: onFragmentBackStackChanged and the menu click both test
        // for it to choose between drawer and back behavior.
        replaceFragment(new TabsFragmnet(), "", true, true);

        // Six devices are registered as test devices with the ad SDK before any ad is requested.
        AdSettings.addTestDevice(hashId);
        AdSettings.addTestDevice(hashIdDev2);
        AdSettings.addTestDevice(hashIdDev3);
        AdSettings.addTestDevice(hashIdDev4);
        AdSettings.addTestDevice(hashIdDev5);
        AdSettings.addTestDevice("3deca409-4072-4c45-a503-069baf444fdd");
        imgMenu.setOnClickListener(this);
        // config may be null. showMainAd, the banner check and the rate and share rows skip their
        // work in that case.
        config = CommonMethods.getConfiguration(this);
        CommonMethods.getHashKey(this);
        // Created before showMainAd and the banner, so every full-screen call in this class uses
        // this one instance; onDestroy destroys it.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_full_add_id));

        if (!isNotification) {
            showMainAd();
        }

        // The banner needs both a stored config and its show_banner flag; showBanner then adds a
        // paid-build check.
        if (config != null && config.isShow_banner_Ad()) {
            showBanner();
        }

        // Clears every notification the app has posted once the main screen opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // The current Firebase token is passed to both sender methods in turn.
        String token = FirebaseInstanceId.getInstance().getToken();
        BBBFirebaseInstanceIDService.sendTokenToServerLatest(ParentActivity.this, token);
        BBBFirebaseInstanceIDService.sendTokenToServer(this, token);
        // Runs last, so the root fragment, config and ads are already set up when the launch
        // intent is handled.
        handleIntent();
    }

    public void showMainAd() {
        if (config == null) {
            return;
        }
        // Overwrites the static threshold with the configured value, so the pacing checks in
        // onResume and the player-ad broadcast use it. Example: with a value of 3, the next
        // onResume after three drawer clicks shows an interstitial and resets the count to 0.
        adThreshhold = config.getAdthreshhold();
        // The interstitial and the rating dialog are decided independently, so both can appear at
        // start-up.
        if (config.isMainAd()) {
            isadShown = true;
            CommonMethods.showFullScreenAdd(this, interstitialAd);
        }

        if (config.isShowRatingDialog()) {
            DialogsUtils.ShowRatingDialig(this, config.getRatingDialogMessage());
        }
    }

    @Override
    public void updateHeader(String updatedTitle) {
        super.updateHeader(updatedTitle);
        tvTitle.setText(updatedTitle);
    }

    @Override
    public void showHideBanner(int visibility) {
        adViewContainer.setVisibility(visibility);
    }

    InterstitialAd interstitialAd;

    private AdView adView;
    private LinearLayout adViewContainer;

    private void showBanner() {

        // A build whose is_paid string reads "paid", in any letter case, gets no banner.
        if (getString(R.string.is_paid).equalsIgnoreCase("paid")) {
            return;
        }
        // The 320x50 banner is placed in the container before loadAd is called.
        adView = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        // All four callbacks are empty; errors, loads, clicks and impressions cause no action
        // here.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {

        // Both ads are released before super.onDestroy; adView is null when no banner was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        BasicApplication.isApplicationRunning = false;
    }


    /**
     * These are static, so the counts and flags outlive this activity and are shared with
     * SplashScreen, which zeroes fullScreenAdCount on resume.
     */
    public static int fullScreenAdCount;
    public static int adThreshhold = 4;
    public static boolean isPlayerAdShown = false;

    /**
     * Only show_ads_intent is registered; the action is matched here case-insensitively before
     * player-ad eligibility is checked.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("show_ads_intent")) {
                checkEligibleThings();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("show_ads_intent"));
        // Runs on every return to this screen, which is where drawer clicks counted in
        // onDrawerItemClick can turn into an interstitial.
        checkToShowFullScreenAd();

        UserProfile.getUserProfile(this);
        // The label is refreshed on each resume, so it reflects a login or logout done in another
        // screen.
        if (UserProfile.isUserLogedIn(this)) {
            tvLogin.setText(getString(R.string.logout));

        } else {
            tvLogin.setText(getString(R.string.login));
        }

        // A new DrawerHandler is built on each resume, with this activity as the item listener.
        new DrawerHandler(ParentActivity.this, drawer, leftDrawer, ParentActivity.this);
    }

    @Override
    public void onFragmentBackStackChanged() {
        super.onFragmentBackStackChanged();
        // The root tabs screen shows the menu icon and the app name; any other fragment shows a
        // back arrow, which matches what onClick does.
        if (getCurrentFragment() instanceof TabsFragmnet) {
            imgMenu.setImageResource(R.drawable.ic_menu);
            updateHeader(getString(R.string.app_name));
        } else {
            imgMenu.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        }
    }

    /**
     * Positions follow the drawer order: 0 profile, 1 watch list, 2 favorites, 3 apps, 4 rate, 5
     * feedback, 6 share, 7 newspapers, 8 settings. Every click counts toward the interstitial
     * threshold, including unmatched positions.
     */
    @Override
    public void onDrawerItemClick(View view, int position) {
        fullScreenAdCount++;

        if (position == 5) {
            addFragment(new FeedBackFragment(), "", false, true);
        } else if (position == 3) {
            addFragment(new AppsFragment(), "", false, true);
        } else if (position == 1) {
            // Rows 1, 2 and 0 need a login and go through loginCheckFragment.
            CommonMethods.setTracker("Watch List Clicked", "Watch list");
            loginCheckFragment(this, new WatchListFragment());
        } else if (position == 2) {
            CommonMethods.setTracker("FAv clickede", "fav");
            loginCheckFragment(this, new FavriotFragment());
        } else if (position == 4 && config != null) {
            CommonMethods.setTracker("Rate Us ", "Rate us clicked ");
            // The rate row opens the share URL taken from config.
            CommonMethods.openURL(this, config.getVideoShareUrl());
        } else if (position == 6 && config != null) {
            CommonMethods.setTracker("Sharing App", "App sharing");
            // Title and URL, each on its own line.
            String shareBody = config.getVideoShareTitle() + "\n" + config.getVideoShareUrl();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // A chooser titled with the app name lets the user pick the target app each time.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
        } else if (position == 0) {
            CommonMethods.setTracker("Profile_update", "Profile update clicked");
            loginCheckFragment(this, new UpdateProfileFragment());
        } else if (position == 7) {
            addFragment(new NewsPapersFragment(), "", false, true);
        } else if (position == 8) {
            addFragment(new SettingsFragment(), "", false, true);
        }

    }


    /**
     * Adds the given fragment when the user is logged in. Otherwise it opens LoginActivity and
     * drops the fragment, so the user must tap the row again after logging in.
     */
    public void loginCheckFragment(Context context, MyBaseFragment myBaseFragment) {
        if (UserProfile.isUserLogedIn(context)) {
            addFragment(myBaseFragment, "", false, true);
        } else {
            startActivity(new Intent(ParentActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // The single menu icon works as the drawer toggle on the root screen and as a back button
        // elsewhere.
        if (v.getId() == R.id.img_menu) {
            if (getCurrentFragment() instanceof TabsFragmnet) {
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            } else {
                onBack();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only an intent carrying a "bundle" extra is treated as a notification launch. Its
     * notification_model string and notification_type int are passed to DeepLinkingType, which
     * picks the screen.
     */
    private void handleIntent() {

        if (getIntent() != null) {

            if (getIntent().hasExtra("bundle")) {

                isNotification = getIntent().getBooleanExtra("from_notification", false);

                if (getIntent() != null) {
                    Bundle bundle = getIntent().getBundleExtra("bundle");
                    String notificationModel = bundle.getString("notification_model");
                    int notification_type = bundle.getInt("notification_type");
                    DeepLinkingType.goToDeepLinkingScreen(ParentActivity.this, notification_type, notificationModel);

                }
            }
        }
    }

    /**
     * Called by the binding's click listener on tvLogin.
     */
    public void onLoginClick() {

        // A logged-out user goes to the login screen. A logged-in user is asked to confirm first,
        // and only the logout button calls logoutUser.
        if (!UserProfile.isUserLogedIn(this)) {
            startActivity(new Intent(ParentActivity.this, LoginActivity.class));
        } else {

            CustomMsgDialog customMsgDialog = new CustomMsgDialog(ParentActivity.this);
            customMsgDialog.setDialogTitle(getString(R.string.logout));
            customMsgDialog.setDialogMsg(getString(R.string.confirm_message_logout));
            customMsgDialog.setBtn1Txt(getString(R.string.logout));
            customMsgDialog.setBtn2Txt(getString(R.string.no));
            customMsgDialog.setBtn2ClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customMsgDialog.dismiss();
                }
            });

            customMsgDialog.setBtn1ClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutUser();
                }
            });
            customMsgDialog.show();
        }


    }

    /**
     * Calls the logout endpoint asynchronously. Only a successful HTTP response clears the local
     * profile and restarts at SplashScreen; an error response does nothing, and a network failure
     * is only tracked.
     */
    public void logoutUser() {

        RetrofitService retrofitService = new RetrofitService();
        Call<BaseResponse> call = retrofitService.getApiService().logout();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    UserProfile.logoutUser(ParentActivity.this);
                    startActivity(new Intent(ParentActivity.this, SplashScreen.class));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                CommonMethods.setTracker("Failed-Token-Update", "Token updated Failed---" + t.toString());
            }
        });


    }

    /**
     * Reads the stored config again rather than using the field. isPlayerAdShown is set before the
     * count check, so a skipped attempt also blocks later ones. Example: with threshold 4, a count
     * of 2 shows the ad and zeroes the count, while a count of 4 skips it.
     */
    private void checkEligibleThings() {
        RemoteConfig storedConfig = CommonMethods.getConfiguration(this);
        if (storedConfig != null && storedConfig.isShowadplayer()) {
            if (isPlayerAdShown) {
                return;
            }

            isPlayerAdShown = true;

            if (fullScreenAdCount < adThreshhold) {
                CommonMethods.setTracker("PlyerAd", "PlayerOK");
                CommonMethods.showFullScreenAdd(this, interstitialAd);
                fullScreenAdCount = 0;
            } else {
                CommonMethods.setTracker("PlyerAd-Skiped", "PlayerSkiped");
            }
        }
    }

    private void checkToShowFullScreenAd() {
        // Example: with threshold 4, the fourth counted drawer click makes the next resume show an
        // ad and restart counting from 0.
        if (fullScreenAdCount >= adThreshhold) {
            CommonMethods.setTracker("clickCountAd", "Click_countAd");
            CommonMethods.showFullScreenAdd(this, interstitialAd);
            fullScreenAdCount = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment on top; this assumes a current fragment exists.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }
}
