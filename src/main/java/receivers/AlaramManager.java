/*
 * Schedules and delivers the daily newspaper reminder. setStartAlarmManager registers a repeating
 * wake-up alarm whose broadcast comes back to this same receiver; onReceive checks the stored
 * switch each time the alarm fires, so turning the setting off silences the reminder without
 * cancelling the alarm. Every firing uses the same channel and notification id, so each day's
 * notification replaces the one before it.
 */
package receivers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.prirenix.youtubeandroidapiintegrationtutorial.SplashScreen;

import fragments.SettingsFragment;

import http.PrefrenceUtil;

import java.util.Calendar;

import pk.noclient.pknews.R;

/**
 * The daily newspaper alert: setStartAlarmManager repeats an alarm every day from the given time,
 * and each time it fires while the reminder switch is on, the user gets a notification that opens
 * the app.
 */
public class AlaramManager extends BroadcastReceiver {
    public static final String CHANNEL_ID = "news_paper_alert";
    public static final int NOTIFICATION_ID = 7;

    public static void setStartAlarmManager(Activity activity, Calendar calendar, AlarmManager alarmManager) {
        // Request code 0 and an identical intent give the same PendingIntent on every call, so
        // AlarmManager replaces any earlier alarm rather than adding a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(activity, 0,
                new Intent(activity, AlaramManager.class), PendingIntent.FLAG_IMMUTABLE);
        // The first firing is at the calendar's time; if that time is already past, the alarm
        // fires at once and then every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PrefrenceUtil.getPreferenceBoolean(context, SettingsFragment.KEY_NEWS_PAPER_ALERT)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward; creating a channel that already exists
            // does not make a duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.news_paper_alert), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashScreen.class), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.news_paper_alert_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
