/*
 * Fills UpdateProfileFragment's photo, three text fields and two buttons by view id, and nulls
 * them all on unbind. The constructor fails if any required view is missing or of another type,
 * and unbind may run only once.
 */
package fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class UpdateProfileFragment_ViewBinding<T extends UpdateProfileFragment> implements Unbinder {
  protected T target;

  public UpdateProfileFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the message raised when the view is missing or of the wrong
    // type.
    target.profileImage = finder.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.etFullName = finder.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnSendFeedback = finder.findRequiredViewAsType(source, R.id.btn_send_feedback, "field 'btnSendFeedback'", Button.class);
    target.btnUpdateImage = finder.findRequiredViewAsType(source, R.id.btn_update_image, "field 'btnUpdateImage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.etFullName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.btnSendFeedback = null;
    target.btnUpdateImage = null;

    this.target = null;
  }
}
