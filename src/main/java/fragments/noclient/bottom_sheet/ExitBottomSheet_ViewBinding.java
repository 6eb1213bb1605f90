/*
 * Finds the sheet's four required views by id in the given source and assigns them to its fields.
 * unbind nulls those fields and drops the target, so a second unbind throws.
 */
package fragments.noclient.bottom_sheet;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class ExitBottomSheet_ViewBinding<T extends ExitBottomSheet> implements Unbinder {
  protected T target;

  public ExitBottomSheet_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another view type; the quoted text
    // names the field in that error.
    target.btnRateUs = finder.findRequiredViewAsType(source, R.id.btn_rate_us, "field 'btnRateUs'", Button.class);
    target.btnExit = finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.txtExitDialog = finder.findRequiredViewAsType(source, R.id.txt_exit_dialog, "field 'txtExitDialog'", TextView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnRateUs = null;
    target.btnExit = null;
    target.txtExitDialog = null;
    target.txtTitle = null;

    this.target = null;
  }
}
