/*
 * Butter Knife binding that fills the view fields of ForgetPasswordActivity from a view source and
 * clears them again on unbind. The constructor looks up each view by id and checks its type.
 * unbind nulls every field and then its own target, so it can run only once.
 */
package newstructure.login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pk.noclient.pknews.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  public ForgetPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view has a
    // different type. A layout that lacks any of these ids therefore stops binding.
    target.forgotEmail = finder.findRequiredViewAsType(source, R.id.forgot_email, "field 'forgotEmail'", EditText.class);
    target.usernameError = finder.findRequiredViewAsType(source, R.id.username_error, "field 'usernameError'", TextInputLayout.class);
    target.etVerifyKey = finder.findRequiredViewAsType(source, R.id.et_verify_key, "field 'etVerifyKey'", EditText.class);
    target.verifyKey = finder.findRequiredViewAsType(source, R.id.verify_key, "field 'verifyKey'", TextInputLayout.class);
    // This is the same view that the activity also fetches into btn_forgot with findViewById.
    target.btnForgot = finder.findRequiredViewAsType(source, R.id.btn_forgot, "field 'btnForgot'", Button.class);
    target.layEmailKey = finder.findRequiredViewAsType(source, R.id.lay_email_key, "field 'layEmailKey'", LinearLayout.class);
    target.etEnterPass = finder.findRequiredViewAsType(source, R.id.et_enter_pass, "field 'etEnterPass'", EditText.class);
    target.errorEnterPass = finder.findRequiredViewAsType(source, R.id.error_enter_pass, "field 'errorEnterPass'", TextInputLayout.class);
    target.etVerifyPass = finder.findRequiredViewAsType(source, R.id.et_verify_pass, "field 'etVerifyPass'", EditText.class);
    target.verify = finder.findRequiredViewAsType(source, R.id.verify, "field 'verify'", TextInputLayout.class);
    target.btnResetPass = finder.findRequiredViewAsType(source, R.id.btn_reset_pass, "field 'btnResetPass'", Button.class);
    target.layRestPass = finder.findRequiredViewAsType(source, R.id.lay_rest_pass, "field 'layRestPass'", LinearLayout.class);
    target.profile = finder.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this check and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgotEmail = null;
    target.usernameError = null;
    target.etVerifyKey = null;
    target.verifyKey = null;
    target.btnForgot = null;
    target.layEmailKey = null;
    target.etEnterPass = null;
    target.errorEnterPass = null;
    target.etVerifyPass = null;
    target.verify = null;
    target.btnResetPass = null;
    target.layRestPass = null;
    target.profile = null;

    // Releasing the target reference lets the activity be collected and marks these bindings as
    // cleared.
    this.target = null;
  }
}
