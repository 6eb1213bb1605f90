/*
 * Shows a two-button message dialog. Texts and listeners are stored in fields by setters and
 * applied once in onCreate, so they must be set before the dialog is first shown. When a
 * RemoteConfig is supplied, its ExitDialog texts replace the field values, and the second button
 * also opens a deep-link screen built from that ExitDialog. Without custom listeners, the first
 * button finishes the host Activity and the second only dismisses the dialog. Views are looked up
 * through ButterKnife binding after the layout is set.
 */
package utils.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import bo.ExitDialog;
import bo.RemoteConfig;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import newstructure.models.HomeBanner;
import newstructure.notification.DeepLinkingType;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class CustomMsgDialog extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Host Activity. It is finished by the default first-button action and cast to ParentActivity
     * for the deep-link path.
     */
    public Activity activity;
    public Dialog d;
    public static final int TYPE_SHARE_VIDEO = 1;
    public static final int TYPE_SHARE_APP = 2;
    public static final int TYPE_RATE_US = 3;

    @BindView(R.id.dialog_txt)
    TextView dialogMsg;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    View.OnClickListener btn1ClickListner;
    View.OnClickListener btn2ClickListner;
    private int TYPE = 0;
    /**
     * Read only in onCreate's branch without a RemoteConfig. A false value hides btn2 with GONE,
     * so it takes no layout space.
     */
    public boolean btn2Visibility = true;
    /**
     * These defaults appear unless setters replace them before onCreate. They are ignored entirely
     * when a RemoteConfig is set.
     */
    public String btn1Txt = "Exit";
    public String btn2Txt = "Dismiss";
    public String title = "Dismiss";
    public String msg = "Dismiss";

    ExitDialog exitDialogObject;
    private RemoteConfig remoteConfig;

    public CustomMsgDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_dialog);
        // Binding must follow setContentView, because it looks up the ids in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        // A caller's listener replaces onClick for that button entirely, so the default finish or
        // dismiss happens only if that listener does it itself.
        if (btn1ClickListner == null) {
            btn1.setOnClickListener(this);
        } else {
            btn1.setOnClickListener(btn1ClickListner);
        }
        if (btn2ClickListner == null) {
            btn2.setOnClickListener(this);
        } else
            btn2.setOnClickListener(btn2ClickListner);

        // If getExitDialog returns null, initUI returns early, and the layout's own texts stay
        // rather than the field values.
        if (remoteConfig != null) {
            initUI(remoteConfig.getExitDialog());
        } else {
            dialogTitle.setText(title);
            dialogMsg.setText(msg);
            btn1.setText(btn1Txt);
            btn2.setText(btn2Txt);
            if (!btn2Visibility) {
                btn2.setVisibility(View.GONE);
            }
            // Tracking uses the field texts. For example, title "Quit" is logged as "Dialog_Quit".
            CommonMethods.setTracker("Dialog_" + title, "Dialog_" + msg);
        }

        // This runs on every creation, so Back and outside touches never close this dialog; only a
        // button does.
        setCancelable(false);

    }

    /**
     * This must run after onCreate has bound the views. It leaves btn2's visibility as it is.
     */
    public void initUI(ExitDialog exitDialog) {
        if (exitDialog == null) {
            return;
        }
        dialogTitle.setText(exitDialog.getTitle());
        dialogMsg.setText(exitDialog.getMessage());
        btn1.setText(exitDialog.getTxtPositiveBtn());
        btn2.setText(exitDialog.getTxtNegativeBtn());
        CommonMethods.setTracker("Dialog_" + exitDialog.getTitle(), "Dialog_" + exitDialog.getMessage());
    }


    public void setBtn1ClickListner(View.OnClickListener btn1ClickListner) {
        this.btn1ClickListner = btn1ClickListner;
    }

    public void setBtn2ClickListner(View.OnClickListener btn2ClickListner) {
        this.btn2ClickListner = btn2ClickListner;
    }

    public void setBtn1Txt(String btn1Txt) {
        this.btn1Txt = btn1Txt;
    }

    public void setBtn2Txt(String btn2Txt) {
        this.btn2Txt = btn2Txt;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);

    }


    public void setDialogTitle(String title) {
        this.title = title;

    }


    public void setDialogMsg(String txt) {
        this.msg = txt;
    }


    /**
     * The config is only stored here. It takes effect at the next onCreate and switches btn2 to
     * the deep-link action in onClick.
     */
    public void setExitDialogObject(RemoteConfig configObject) {
        remoteConfig = configObject;
    }

    @Override
    public void onClick(View v) {

        // btn1 finishes the host Activity. Without a RemoteConfig holding an ExitDialog, btn2 only
        // dismisses; with one, it also requires activity to be a ParentActivity.
        switch (v.getId()) {
            case R.id.btn1:
                activity.finish();
                break;
            case R.id.btn2:
                dismiss();

                if (remoteConfig == null || remoteConfig.getExitDialog() == null)
                    break;
                final ExitDialog exitDialog = remoteConfig.getExitDialog();
                CommonMethods.setTracker(activity.getString(R.string.app_name) + "-" + exitDialog.getTitle(), " " + exitDialog.getTitle());
                // The same action URL is set as both the url and the video id of the banner passed
                // to the deep-link screen.
                HomeBanner afterSplashBanner = new HomeBanner();
                afterSplashBanner.setDeepLinkType(exitDialog.getType());
                afterSplashBanner.setUrl(exitDialog.getActionUrl());
                afterSplashBanner.setVideoId(exitDialog.getActionUrl());
                DeepLinkingType.startDeepLinkScreen((ParentActivity) activity, afterSplashBanner);

                break;
            default:
                break;
        }
        // This runs after every branch, including after activity.finish() for btn1.
        dismiss();
    }
}
