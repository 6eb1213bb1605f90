package newstructure.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  /**
   * Creates the binding for RegisterActivity. The returned Unbinder clears those fields.
   */
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
