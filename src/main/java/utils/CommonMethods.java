/*
 * Static helpers layered over http.CommonMethods. The remote configuration is stored as raw JSON
 * in preferences and parsed again on every read, so checkNeedToShowAd and showRateDialog each see
 * the latest saved copy. setTracker sends analytics events and is also used by the ad error
 * listener below. The rest wraps Picasso image loading, URL and package checks, screen-relative
 * view heights, server date parsing and the signing-key hash.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bo.ChannelVideo;
import bo.RemoteConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fragments.BasicApplication;

import http.PrefrenceUtil;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import pk.noclient.pknews.R;

import utils.Dialogs.DialogsUtils;

/**
 * The app's helpers: the shared ones of http.CommonMethods, plus configuration, tracking, ads,
 * images and view sizes.
 */
public class CommonMethods extends http.CommonMethods {
    /**
     * The remote configuration JSON is kept under this preference key.
     */
    public static final String PREFS_KEY_CONFIG = "remote_config";
    public static int maxValue;

    /**
     * Null when no configuration has been stored yet.
     */
    public static RemoteConfig getConfiguration(Context context) {
        String json = PrefrenceUtil.getPrefrence(context, PREFS_KEY_CONFIG);
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Malformed JSON is not caught here, so Gson's exception reaches the caller.
        return new Gson().fromJson(json, RemoteConfig.class);
    }

    public static void updateConfig(Context context, String json) {
        // Saved exactly as given, without checking; a bad string only shows up when
        // getConfiguration parses it.
        PrefrenceUtil.savePrefrence(context, PREFS_KEY_CONFIG, json);
    }

    public static void setTracker(String category, String label) {
        // The one label string fills both the event action and its label.
        BasicApplication.tracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(label)
                .setLabel(label)
                .build());
    }

    /**
     * Requests the interstitial and shows it once loaded. Paid builds show no ads.
     */
    public static void showFullScreenAdd(Activity activity, final InterstitialAd interstitialAd) {
        // The build type is read from the is_paid string resource and compared ignoring case; any
        // other value shows ads.
        if (activity.getString(R.string.is_paid).equalsIgnoreCase("paid")) {
            return;
        }
        // The listener is set before loadAd, so onAdLoaded, which shows the ad, cannot be missed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only tracked; nothing is shown and nothing is retried.
                setTracker("FullScreenAd-Error", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * True when the configuration asks for the category ad and name is one of the comma-separated
     * cat_ad_names.
     */
    public static boolean checkNeedToShowAd(Context context, String name) {
        RemoteConfig config = getConfiguration(context);
        if (config == null || !config.isShowCatAd() || config.getAdCategories() == null || name == null) {
            return false;
        }
        // Each entry is trimmed before the case-insensitive compare, so with categories "News,
        // Sports" a name of " sports " matches the second entry.
        for (String adName : config.getAdCategories().split(",")) {
            if (adName.trim().equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for a rating when the configuration wants it and the last request is
     * EXPIRED_TIME_RATING_HOURS old.
     */
    public static void showRateDialog(Activity activity) {
        RemoteConfig config = getConfiguration(activity);
        // timeExpired is checked last, so it is consulted only when a configuration exists and
        // asks for the dialog.
        if (config != null && config.isShowRatingDialog()
                && timeExpired(activity, http.Constants.PREFS_KEY_TIME_RATING_DIALOG, http.Constants.EXPIRED_TIME_RATING_HOURS)) {
            DialogsUtils.ShowRatingDialig(activity, config.getRatingDialogMessage());
        }
    }

    public static void openURL(Context context, String url) {
        // Throws ActivityNotFoundException when no installed app can open the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
    }

    public static void loadImageThumbnail(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.mipmap.ic_launcher).into(imageView);
    }

    public static void loadYouTubeThumbnail(Context context, String videoId, ImageView imageView) {
        // The address is built from the video id alone; nothing checks that such a video exists.
        loadImageThumbnail(context, "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg", imageView);
    }

    /**
     * Tries the large YouTube picture of the video first and falls back to its stored thumbnail.
     */
    public static void loadImageLargeAndOrginal(final Context context, final ChannelVideo video, final ImageView imageView) {
        Picasso.with(context).load(video.getThumnailUrl()).placeholder(R.mipmap.ic_launcher).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // On failure the same view is loaded again from the video's original thumbnail,
                // still with the launcher icon as placeholder.
                loadImageThumbnail(context, video.getOriginalThumbnail(), imageView);
            }
        });
    }

    /**
     * Makes view 1/divisor of the screen's height.
     */
    public static void setViewHeight(Context context, View view, int divisor) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses integer division: a 1920-pixel-high screen with divisor 3 gives 640. A divisor of 0
        // throws, and the view must already have layout params.
        params.height = context.getResources().getDisplayMetrics().heightPixels / divisor;
        view.setLayoutParams(params);
    }

    /**
     * The server's created_at ("yyyy-MM-dd HH:mm:ss", UTC) as epoch milliseconds; "0" or any text
     * that does not parse gives 0.
     */
    public static long convertMilliseconds(String createdAt) {
        // A new formatter is made on each call, as SimpleDateFormat is not thread-safe. Locale.US
        // keeps parsing independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // For example, "1970-01-01 00:00:10" gives 10000. A null createdAt makes parse throw
            // NullPointerException, which the catch turns into 0.
            return format.parse(createdAt).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The key hash of the app's signing certificate, as ad and login consoles ask for it.
     */
    public static String getHashKey(Activity activity) {
        String hashKey = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return null;
            }
            // The SHA-1 digest of each signature is logged, but only the last one is returned.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text on one line, with no trailing newline.
                hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                Log.d("KeyHash", hashKey);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed; the result is then null or the hash computed
            // before the failure.
            e.printStackTrace();
        }
        return hashKey;
    }
}
