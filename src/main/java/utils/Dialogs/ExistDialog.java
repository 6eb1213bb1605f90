/*
 * Shows a title-less dialog from the exit_dialog layout. Its single button finishes the host
 * Activity, and the activity reference is kept for that call.
 */
package utils.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import pk.noclient.pknews.R;

public class ExistDialog extends Dialog implements View.OnClickListener{

    Context context;
    Activity activity;

    @BindView(R.id.btn_exit)
    Button btnExit;

    public ExistDialog(Activity context) {
        super(context);
        this.context=context;
        this.activity= context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        // Binding has to follow setContentView so that btn_exit exists in the inflated layout.
        ButterKnife.bind(this);
        btnExit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only finish is called here; the dialog itself is not dismissed in this method.
        activity.finish();
    }
}
