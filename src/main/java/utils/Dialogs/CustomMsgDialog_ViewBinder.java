/*
 * Builds the ButterKnife binding for a CustomMsgDialog. The returned Unbinder fills the dialog's
 * view fields in its constructor.
 */
package utils.Dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomMsgDialog_ViewBinder implements ViewBinder<CustomMsgDialog> {
    @Override
    public Unbinder bind(Finder finder, CustomMsgDialog target, Object source) {
        return new CustomMsgDialog_ViewBinding<>(target, finder, source);
    }
}
