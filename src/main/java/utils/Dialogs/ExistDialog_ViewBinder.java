/*
 * Gives ButterKnife the binding object for an ExistDialog, built from the target and the view
 * source at bind time.
 */
package utils.Dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExistDialog_ViewBinder implements ViewBinder<ExistDialog> {
  @Override
  public Unbinder bind(Finder finder, ExistDialog target, Object source) {
    return new ExistDialog_ViewBinding<>(target, finder, source);
  }
}
