/*
 * Static helpers for Android UI and network chores: toasts, alert and loading dialogs,
 * connectivity checks, email checks, keyboard hiding, US phone formatting and integer parsing.
 * timeExpired supports response caching by comparing a stored millisecond timestamp with the
 * current time in whole hours. One static ProgressDialog is shared across all callers of
 * toggleDialog, so each call flips that single dialog between shown and dismissed. Preference
 * reads go through PrefrenceUtil.
 */
package http;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class CommonMethods {

    static Context context;
    private static ProgressDialog dialog;

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    // method to check if we have network connections
    public static boolean isOnline(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // Stricter than isNetworkConnected: an active network must also report itself connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public static AlertDialog.Builder showAlertDialog(Context c, String msg) {
        // Returns the builder without showing it, so the caller must call show(); the OK listener
        // is empty, so clicking it only closes the dialog.
        return new AlertDialog.Builder(c).setTitle("Push Notification ID")
                .setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(c.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
    }


    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // The whole sequence must match the address pattern, not just a part of it.
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void hideKeyborad(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static Editable convertNumberToUsFormate(String number) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(number);
        // Formats the builder in place using the format type for the US locale, then returns that
        // same builder.
        PhoneNumberUtils.formatNumber(spannable, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
        return spannable;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists, not that it is connected.
        return cm.getActiveNetworkInfo() != null;
    }


    public static void toggleDialog(Context context) {
        // The dialog is shown when none exists or the last one is hidden; otherwise the shared
        // dialog is dismissed. Calls must therefore alternate between show and hide.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Loading....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    //used for chaching policy which check if time expires between cashed time for data adn current time
    public static boolean timeExpired(Context context, String perfKey, int maxTime) {
        // With no stored time, only the version time key counts as expired; any other key is
        // treated as fresh.
        boolean isExpired = false;
        String pervTimeInInternet = PrefrenceUtil.getPrefrence(context, perfKey);
        if (pervTimeInInternet == null)
            isExpired = perfKey == Constants.PREFS_KEY_TIME_VERSION;
        else {
            Calendar calendar = Calendar.getInstance();
            long currentTime = calendar.getTimeInMillis();

            long diffInHours = 0;
                // Integer division truncates to whole hours: a time stored 5.9 hours ago gives 5,
                // so with maxTime 6 it is not yet expired. A stored value that is not a number
                // makes parseLong throw.
                diffInHours = (currentTime - Long.parseLong(pervTimeInInternet)) / (1000 * 60 * 60);

            if (diffInHours >= maxTime)
                isExpired = true;
            else {
                Log.d("DIF", "" + diffInHours);
            }

        }
        return isExpired;
    }


    /**
     * Null or unparsable text yields 0: "12a" gives 0 and "-5" gives -5.
     */
    public static int getintFromString(String text) {
        int num = 0;
        try {
            if (text != null) {
                num = Integer.parseInt(text);
            }
        } catch (NumberFormatException nfe) {
            num = 0;
        }
        return num;
    }

}
