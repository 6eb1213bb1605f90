/*
 * Shows a splash layout, starts crash reporting and fetches Firebase Remote Config. When the fetch
 * completes, getConfig reads one config string, hands it to CommonMethods.updateConfig, opens
 * ParentActivity and finishes. onCreate also stores default cat_id and lang preferences, and
 * onResume zeroes the shared interstitial counter.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import http.PrefrenceUtil;

import io.fabric.sdk.android.Fabric;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class SplashScreen extends Activity {
    private static int SPLASH_TIME_OUT = 2000;
    FirebaseRemoteConfig firebaseRemoteConfig;
    String adsID = "500";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash);
        initRemoteConfig();

        CommonMethods.maxValue = 3;
        PrefrenceUtil.savePrefrence(this, "cat_id", "21");
        // Stores the device's system locale language code, for example "en", not the app's own
        // locale.
        PrefrenceUtil.savePrefrence(this, "lang", "" + Resources.getSystem().getConfiguration().locale.getLanguage());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the splash is shown, including after logout restarts it, the pacing count from
        // ParentActivity starts again at 0.
        ParentActivity.fullScreenAdCount = 0;
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return firebaseRemoteConfig;
    }

    public void getConfig() {
        // The key comes from the remote_config_main string resource; the raw value is logged
        // before it is stored.
        String myResponse = getFirebaseRemoteConfig().getString(getString(R.string.remote_config_main));
        Log.d("Remote_config", myResponse);
        CommonMethods.updateConfig(this, myResponse);
        startActivity(new Intent(SplashScreen.this, ParentActivity.class));
        finish();
    }


    private void initRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        firebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
        // Developer mode is turned off just above, so this yields a 5-second cache: a second fetch
        // within 5 seconds may be served from cache.
        long cacheExpiration = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 5L;

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activateFetched();
                }
                // Runs on success and failure alike, so the main screen always opens, but only
                // after the fetch completes, and only from a splash screen still shown.
                if (!isFinishing() && !isDestroyed())
                    getConfig();
            }
        });
    }
}
