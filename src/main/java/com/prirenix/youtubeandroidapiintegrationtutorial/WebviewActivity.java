/*
 * Shows the web page named by KEY_URL under the title KEY_TITLE, keeps link taps inside the same
 * WebView and remembers the last tapped link for sharing. The back button walks the page history
 * first; once there is none, it broadcasts the full-screen ad request and closes. A banner ad is
 * added unless the is_paid string equals "paid". View fields come from ButterKnife.bind, so it
 * must run before any of them is touched.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class WebviewActivity extends Activity implements View.OnClickListener {


    WebView webview;
    ImageView imagBack, imagShare;
    TextView headerTitle;
    LinearLayout bannerContainer;
    RelativeLayout layHeader, layProgress;
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    private String BACK_ARROW = "backarrow";

    private AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Set only when a link inside the page is tapped, so it stays empty for the first page, and
     * sharing does nothing until a link is followed.
     */
    private String currentUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_webview);
        // Must follow setContentView and come before the listeners, since imagBack, imagShare and
        // webview are null until bound.
        ButterKnife.bind(this);
        imagBack.setOnClickListener(this);
        imagShare.setOnClickListener(this);
        String url = getIntent().getStringExtra(KEY_URL);
        String title = getIntent().getStringExtra(KEY_TITLE);

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_full_add_id));


        // Without a url nothing loads and the title stays unset, but the client and the banner
        // below are still set up.
        if (url != null) {

            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            headerTitle.setText(title);
            webview.loadUrl(url);

        }

        webview.setWebViewClient(new WebViewClient() {

            // Records the link, loads it in the same view and shows the progress layout; returning
            // true tells the WebView the app has handled the load itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                currentUrl = url;
                view.loadUrl(url);
                layProgress.setVisibility(View.VISIBLE);

                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // The share button shows only when there is back history, and hides again once the
                // user is back at the first page.
                layProgress.setVisibility(View.GONE);

                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setUseWideViewPort(true);
                webview.setVisibility(View.VISIBLE);
                if (webview.canGoBack())
                    imagShare.setVisibility(View.VISIBLE);
                else
                    imagShare.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }
        });
        showBanner();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_back:
                // History is walked first. Only on the first page does back send the ad request
                // and close, and unlike the video screen no eligibility timer gates it.
                if (webview.canGoBack())
                    webview.goBack();
                else {
                    sendCheckShowFullScreenAdRequest();
                    finish();
                }
                break;
            case R.id.imag_share:
                shareCurrentUrl();
                break;
        }
    }

    private void shareCurrentUrl() {
        // Returns without sharing while no link has been tapped.
        if (currentUrl.equalsIgnoreCase(""))
            return;
        CommonMethods.setTracker("SharingWebNews", " sharing " + headerTitle.getText());
        // The text is the page link, then a download line and the app share link from the remote
        // config.
        String shareText = currentUrl + "\n\n\nDownload application for more updated news\n" + " \n" + CommonMethods.getConfiguration(this).getVideoShareUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share News");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    }

    private void sendCheckShowFullScreenAdRequest() {
        Intent intent = new Intent().setAction(VideoPlayerActivity.ACTION_SHOW_ADS);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    private void showBanner() {

        // Builds whose is_paid string equals "paid", in any case, get no banner, and adView stays
        // null.
        if (getString(R.string.is_paid).equalsIgnoreCase("paid"))
            return;
        adView = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_320_50);
        // The view is added to the container before loading, so the ad shows in place once it
        // arrives; the listener callbacks do nothing.
        bannerContainer.addView(adView);
        // Set the adListener
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        adView.loadAd();

    }

    @Override
    protected void onDestroy() {
        // adView is null when the banner was skipped, hence the check.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }


}
