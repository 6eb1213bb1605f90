/*
 * Creates the ButterKnife binding for a WatchListFragment: a WatchListFragment_ViewBinding that
 * fills the fragment's view fields from the given source and is returned as its Unbinder.
 */
package newstructure.watch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WatchListFragment_ViewBinder implements ViewBinder<WatchListFragment> {
  @Override public Unbinder bind(Finder finder, WatchListFragment target, Object source) {
    return new WatchListFragment_ViewBinding<>(target, finder, source);
  }
}
