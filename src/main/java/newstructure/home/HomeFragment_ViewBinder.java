/*
 * Gives ButterKnife a HomeFragment_ViewBinding for a fragment and a source; the returned Unbinder
 * clears its fields later.
 */
package newstructure.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
