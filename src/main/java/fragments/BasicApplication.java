/*
 * Runs once per process start. It creates the Google Analytics tracker and the Firebase Analytics
 * instance and keeps them, with the application context, in static fields that other classes read
 * through the static getters. Those getters return null until onCreate has run in the same
 * process.
 */
package fragments;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import newstructure.Dep;

import pk.noclient.pknews.R;

public class BasicApplication extends Application {


    private static Tracker tracker;

    private static GoogleAnalytics analytics;

    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }


    public static boolean isApplicationRunning = false ;
    public static Context mApplicationContext;
    public static FirebaseAnalytics mFirebaseAnalytics;

    Dep deps;
    @Override
    public void onCreate() {
        super.onCreate();
        isApplicationRunning = true;
        mApplicationContext = getApplicationContext();
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.analaytics_id));
        // Exception reporting, advertising-id collection and automatic activity tracking are all
        // switched on for this one shared tracker.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

     // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


         // Application.onCreate runs in every process of the app, including one that Audience
         // Network may use for ads, so initialization is skipped there.
         if (!AudienceNetworkAds.isInAdsProcess(this)) {
             AudienceNetworkAds.initialize(this);
         }

    }



    public static FirebaseAnalytics getFirebaseLoger() {
        return mFirebaseAnalytics;
    }


   public static Context getmApplicationContext(){
       return mApplicationContext;
   }


}
