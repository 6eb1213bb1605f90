/*
 * Binds ExistDialog's required exit button. The constructor finds it in source by id and stores it
 * in btnExit, failing if it is absent; unbind clears it once, and a second unbind throws.
 */
package utils.Dialogs;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class ExistDialog_ViewBinding<T extends ExistDialog> implements Unbinder {
    protected T target;

    public ExistDialog_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.btnExit = finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnExit = null;

        this.target = null;
    }
}
