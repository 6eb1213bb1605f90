/*
 * Gives ButterKnife the binding for AppsFragment by constructing AppsFragment_ViewBinding over the
 * target and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppsFragment_ViewBinder implements ViewBinder<AppsFragment> {
  @Override
  public Unbinder bind(Finder finder, AppsFragment target, Object source) {
    return new AppsFragment_ViewBinding<>(target, finder, source);
  }
}
