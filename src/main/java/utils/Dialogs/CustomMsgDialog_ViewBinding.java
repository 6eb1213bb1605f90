/*
 * Assigns CustomMsgDialog's four view fields from the given source when constructed, and clears
 * them again on unbind, which may run only once.
 */
package utils.Dialogs;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class CustomMsgDialog_ViewBinding<T extends CustomMsgDialog> implements Unbinder {
    protected T target;

    public CustomMsgDialog_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required: a missing or wrongly typed view makes ButterKnife throw, with
        // the quoted text naming the field in the error.
        target.dialogMsg = finder.findRequiredViewAsType(source, R.id.dialog_txt, "field 'dialogMsg'", TextView.class);
        target.dialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.btn1 = finder.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
        target.btn2 = finder.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second unbind throws here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogMsg = null;
        target.dialogTitle = null;
        target.btn1 = null;
        target.btn2 = null;

        this.target = null;
    }
}
