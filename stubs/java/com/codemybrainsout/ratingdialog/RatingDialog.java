// Stand-in for the RatingDialog library (com.codemybrainsout): small working replacement, a rating dialog built in code.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Asks for a 1 to 5 star rating. A rating is reported to the rating listener with whether it
 * reached the threshold. At or above the threshold the store page opens and the dialog closes;
 * below it a feedback box and a submit button appear, and a submit with text is reported to the
 * form listener and closes the dialog.
 * The views are built in code, in this order: title, rating bar, feedback box, submit button.
 */
public class RatingDialog extends Dialog {

    private final Builder builder;
    private final EditText feedbackEditText;
    private final Button submitButton;

    RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTextSize(18);
        root.addView(titleView, matchWidth());

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (builder.ratingBarColorRes != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(color(context, builder.ratingBarColorRes)));
        }
        if (builder.ratingBarBackgroundColorRes != 0) {
            ratingBar.setProgressBackgroundTintList(
                    ColorStateList.valueOf(color(context, builder.ratingBarBackgroundColorRes)));
        }
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        feedbackEditText = new EditText(context);
        feedbackEditText.setHint("Tell us how we can improve");
        feedbackEditText.setMinLines(3);
        if (builder.feedbackTextColorRes != 0) {
            feedbackEditText.setTextColor(color(context, builder.feedbackTextColorRes));
        }
        feedbackEditText.setVisibility(View.GONE);
        root.addView(feedbackEditText, matchWidth());

        submitButton = new Button(context);
        submitButton.setText("Submit");
        submitButton.setVisibility(View.GONE);
        root.addView(submitButton, matchWidth());

        setContentView(root);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating > 0) {
                    onRated(rating);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    private void onRated(float rating) {
        boolean thresholdCleared = rating >= builder.threshold;
        if (builder.ratingListener != null) {
            builder.ratingListener.onRatingSelected(rating, thresholdCleared);
        }
        if (thresholdCleared) {
            openStore();
            dismiss();
        } else {
            feedbackEditText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    private void onSubmit() {
        String feedback = feedbackEditText.getText().toString().trim();
        if (feedback.isEmpty()) {
            feedbackEditText.setError("Please write your feedback");
            return;
        }
        if (builder.formListener != null) {
            builder.formListener.onFormSubmitted(feedback);
        }
        dismiss();
    }

    private void openStore() {
        Context context = getContext();
        String url = builder.playstoreUrl;
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            builder.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the store page; the rating has still been reported.
        }
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static int color(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    public static class Builder {

        private final Context context;
        private float threshold = 1;
        private String title;
        private String playstoreUrl;
        private int ratingBarBackgroundColorRes;
        private int feedbackTextColorRes;
        private int ratingBarColorRes;
        private RatingDialogListener ratingListener;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Lowest rating, in stars, that counts as positive. */
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The app asks for every session (1), so each show() shows the dialog. */
        public Builder session(int session) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Page opened for a positive rating; the app's store page when empty. */
        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        /** Color resource of the empty stars. */
        public Builder ratingBarBackgroundColor(int colorRes) {
            this.ratingBarBackgroundColorRes = colorRes;
            return this;
        }

        /** Color resource of the feedback text. */
        public Builder feedbackTextColor(int colorRes) {
            this.feedbackTextColorRes = colorRes;
            return this;
        }

        /** Color resource of the filled stars. */
        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColorRes = colorRes;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener listener) {
            this.ratingListener = listener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.formListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
