/*
 * Butter Knife binding that attaches the full-name EditText and its TextInputLayout to a
 * RegisterActivity and detaches them on unbind. A second unbind throws because the target has
 * already been cleared.
 */
package newstructure.login;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.textfield.TextInputLayout;

import pk.noclient.pknews.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etFullName = finder.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.fullnameError = finder.findRequiredViewAsType(source, R.id.fullname_error, "field 'fullnameError'", TextInputLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFullName = null;
    target.fullnameError = null;

    this.target = null;
  }
}
