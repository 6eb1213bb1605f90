/*
 * Shows a bottom-sheet exit prompt whose title, message and button labels come from the
 * exit-dialog section of the remote configuration. onCreateView inflates the layout, binds the
 * views through ButterKnife, wires both buttons to this fragment's onClick and loads the
 * configuration into remoteConfig. onClick reads remoteConfig again, so clicks rely on
 * onCreateView having run first. The rate button dismisses the sheet and opens a deep link built
 * from the configuration. The exit button finishes only an activity given earlier through
 * setmActivity.
 */
package fragments.noclient.bottom_sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bo.ExitDialog;
import bo.RemoteConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity;

import newstructure.models.HomeBanner;
import newstructure.notification.DeepLinkingType;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class ExitBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    Button btnRateUs;
    Button btnExit;
    TextView txtExitDialog;
    TextView txtTitle;

    Unbinder unbinder;
    private RemoteConfig remoteConfig;

    Activity mActivity;

    /**
     * The activity stored here is the one the exit button finishes; if it is never set, pressing
     * exit does nothing, not even dismiss the sheet.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_exit, container, false);
        // Binding must come before the listener calls, because the button fields stay null until
        // the binding assigns them.
        unbinder = ButterKnife.bind(this, view);
        btnExit.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);

        // Kept in a field because onClick reads the exit dialog from it again when the rate button
        // is pressed.
        remoteConfig = CommonMethods.getConfiguration(getActivity());

        initUI(remoteConfig.getExitDialog());

        return view;
    }

    /**
     * A null exit dialog leaves whatever text the layout defines.
     */
    public void initUI(ExitDialog exitDialog) {
        if (exitDialog == null)
            return;

        txtTitle.setText(exitDialog.getTitle());
        txtExitDialog.setText(exitDialog.getMessage());
        // The positive label goes on the exit button and the negative label on the rate button.
        btnExit.setText(exitDialog.getTxtPositiveBtn());
        btnRateUs.setText(exitDialog.getTxtNegativeBtn());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_rate_us:
                dismiss();

                ExitDialog exitDialog = remoteConfig.getExitDialog();
                // Without an exit dialog in the configuration there is no link to open.
                if (exitDialog == null) break;
                CommonMethods.setTracker(getString(R.string.app_name) + "-" + exitDialog.getTitle(), " " + exitDialog.getTitle());

                HomeBanner homeBanner = new HomeBanner();
                homeBanner.setDeepLinkType(exitDialog.getType());
                // The same action URL fills both the url and the videoId of the banner handed to
                // the deep-link starter.
                homeBanner.setUrl(exitDialog.getActionUrl());
                homeBanner.setVideoId(exitDialog.getActionUrl());
                // The cast fails with ClassCastException unless the hosting activity is a
                // ParentActivity.
                DeepLinkingType.startDeepLinkScreen((ParentActivity) getActivity(), homeBanner);
                break;
            case R.id.btn_exit:
                if(mActivity!=null)
                mActivity.finish();
                break;
        }
    }
}
