/*
 * Two switches mirror boolean preferences for news alerts and newspaper alerts. initViews loads
 * their saved state, and each click stores the switch's new state under its key. Turning the
 * newspaper switch on also passes a 07:00 time to AlaramManager. Views are bound in onCreateView
 * and released in onDestroyView through the stored Unbinder.
 */
package fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import sellera.MyBaseFragment;

import http.PrefrenceUtil;

import java.util.Calendar;

import pk.noclient.pknews.R;

import receivers.AlaramManager;

public class SettingsFragment extends MyBaseFragment implements View.OnClickListener {

    Switch swNewsAlert;
    Switch swNewsPaperAlert;
    Unbinder unbinder;
    /**
     * These strings are the stored preference keys; changing one leaves any value saved under the
     * old key unread.
     */
    public static String KEY_NEWS_ALERT = "news alert";
    public static String KEY_NEWS_PAPER_ALERT = "news paper alert";

    @Override
    public void initViews(View mRootView) {
        super.initViews(mRootView);
        swNewsAlert.setOnClickListener(this);
        swNewsPaperAlert.setOnClickListener(this);
        swNewsAlert.setChecked(PrefrenceUtil.getPreferenceBoolean(getActivity(), KEY_NEWS_ALERT));
        swNewsPaperAlert.setChecked(PrefrenceUtil.getPreferenceBoolean(getActivity(), KEY_NEWS_PAPER_ALERT));

        getFragmentHelper().updateHeader(getResources().getString(R.string.header_settings));
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears both switch fields and throws if called twice, so it pairs with the single
        // bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // A Switch toggles its checked state before its click listener runs, so the handlers below
        // read the new value.
        switch (v.getId()) {
            case R.id.sw_news_alert:
                handleNewsAlertNotification();
                break;
            case R.id.sw_news_paper_alert:
                handleNewsPaperAlertNotification();
                break;
        }
    }

    private void handleNewsAlertNotification() {
        boolean checked = swNewsAlert.isChecked();
        PrefrenceUtil.savePrefrenceBoolean(getActivity(), KEY_NEWS_ALERT, checked);
    }

    private void handleNewsPaperAlertNotification() {
        boolean checked = swNewsPaperAlert.isChecked();
        PrefrenceUtil.savePrefrenceBoolean(getActivity(), KEY_NEWS_PAPER_ALERT, checked);
        // Turning the reminder on schedules it; while it is off, AlaramManager posts nothing.
        if (checked) setNewsPaperAlert(getActivity());
    }

    public static void setNewsPaperAlert(Activity activity) {
        AlarmManager alarmMgr = (AlarmManager) activity
                .getSystemService(Context.ALARM_SERVICE);
        // Starts from the current date and time and replaces only hour, minute and second.
        // Example: at 09:30 the calendar holds 07:00:00 of the same day, which is already past;
        // milliseconds keep their current value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AlaramManager.setStartAlarmManager(activity, calendar,
                alarmMgr);

    }

}
