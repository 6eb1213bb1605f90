/*
 * Builds platform AlertDialogs and a RatingDialog for reporting videos, confirming ads or actions,
 * and asking for a rating, and records user choices through CommonMethods.setTracker. The report
 * flow chains two dialogs: showReportOptions picks a reason, then showReportConfirmation logs it
 * only when the user taps Yes. ShowRatingDialig keeps a pos_rating preference so that users who
 * rated highly are not prompted again. It posts written feedback only when the device is online.
 */
package utils.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;

import http.Baseparser;
import http.HttpsAsyncTask;
import http.PrefrenceUtil;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class DialogsUtils {
    public static void showReportOptions(final Context context, final String videoname) {
        // Report reasons shown as a list
        final CharSequence[] items = {"Live Channel not working", "This video has fake content",
                "This Video contains abusive content"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Report this video");
        builder.setIcon(R.drawable.ic_report_black_24dp);
        // The item index follows the order of the items array, so reordering the array changes
        // which report each entry sends.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                switch (item) {

                    case 0:
                        // Only this reason appends videoname to the category as well as to the
                        // label; the other two reasons use fixed categories.
                        DialogsUtils.showReportConfirmation(context, "Are you sure this is live video and not working correctly ?", "Report-live" + videoname, "report_live" + videoname);
                        break;
                    case 1:
                        DialogsUtils.showReportConfirmation(context, "Are you sure that this has fake content ?", "Report-fake", "report_fake" + videoname);

                        break;

                    case 2:
                        DialogsUtils.showReportConfirmation(context, "Are you sure that this video contain abusive content ?", "Report-abusive", "report_abusive" + videoname);
                        break;
                }

            }
        });
        builder.show();
    }

    public static void showReportConfirmation(Context context, String message, String GA_category, final String GA_lable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setIcon(android.R.drawable.ic_dialog_alert);
        // The event is recorded only on Yes. No has a null listener and just closes the dialog.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                CommonMethods.setTracker(GA_category, GA_lable);
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    public static void showAdConfirmationDialog(Context context, String message, DialogInterface.OnClickListener positiveButtonListner) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_title_show_ad))
                .setMessage(message).setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", positiveButtonListner)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonMethods.setTracker("cat ad denied", "Cat_ad_cancelled");
                    }
                })
                .show();
    }

    public static void showCustomDialog(final Context context, final String title, String message, DialogInterface.OnClickListener positiveButtonListner) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message).setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", positiveButtonListner)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Category and label are built from the dialog's own texts. For example,
                        // title "Save" and message "Sure?" log "Save_dialog" and
                        // "Sure?_Save_canceled".
                        CommonMethods.setTracker(title + "_dialog", message + "_" + title + "_canceled");
                    }
                })
                .show();
    }

    public static void genericConfirmationDialog(Context context, String message, DialogInterface.OnClickListener positiveButtonListner) {

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", positiveButtonListner)
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    public static void ShowRatingDialig(final Context ctx, String title) {
        // The time is saved before the pos_rating check, so it is refreshed even for users who are
        // shown no dialog.
        PrefrenceUtil.savePrefrence(ctx, "key_rating_time", System.currentTimeMillis() + "");
         boolean pos_rating= PrefrenceUtil.getPreferenceBoolean(ctx,"pos_rating");
        if (pos_rating) {
            CommonMethods.setTracker("Positive Rating User", "User with positive rating");
            return;
        }
        CommonMethods.setTracker("New Rating shown", "new rating dilaog");

        new RatingDialog.Builder(ctx)
                .threshold(4)
                .session(1)
                .title(title)
                .playstoreUrl(CommonMethods.getConfiguration(ctx).getVideoShareUrl())
                .ratingBarBackgroundColor(R.color.grey_200)
                .feedbackTextColor(R.color.primaryDark)
                .ratingBarColor(R.color.primaryDark)
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thresholdCleared) {
                        Log.d("ratin", "" + rating);

                        // A rating above 3, such as 4 or 5, stores pos_rating true, which stops
                        // later prompts. A rating of 3 or lower stores false, so the next call
                        // shows the dialog again.
                        if (rating > 3) {
                            CommonMethods.setTracker("Positive Rating", rating + "");
                            PrefrenceUtil.savePrefrenceBoolean(ctx,"pos_rating",true);
                        } else {
                            PrefrenceUtil.savePrefrenceBoolean(ctx,"pos_rating",false);
                        }
                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        CommonMethods.setTracker("Feedback", feedback + "");
                        // Feedback is posted only when the device is online. Offline feedback is
                        // only tracked, yet the thank-you toast still shows.
                        if (http.CommonMethods.isOnline(ctx)) {
                            HttpsAsyncTask httpsAsyncTask = new HttpsAsyncTask(ctx, "https://www.videoapi.example/v2/feedbacks", new Baseparser(), null, HttpsAsyncTask.POST);
                            httpsAsyncTask.addParam("name", "New Rating");
                            httpsAsyncTask.addParam("user_email", "new rarin");
                            httpsAsyncTask.addParam("message", "pk news : " + feedback);
                            httpsAsyncTask.execute();

                        }
                        Toast.makeText(ctx, "Thank You for your feedback", Toast.LENGTH_LONG).show();

                    }


                })
                .build()
                .show();
    }


}
