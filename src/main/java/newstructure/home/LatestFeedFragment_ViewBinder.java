/*
 * Binding entry point for LatestFeedFragment: each bind call builds a new
 * LatestFeedFragment_ViewBinding, which finds the views in source and is returned as the Unbinder.
 */
package newstructure.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LatestFeedFragment_ViewBinder implements ViewBinder<LatestFeedFragment> {
  @Override
  public Unbinder bind(Finder finder, LatestFeedFragment target, Object source) {
    return new LatestFeedFragment_ViewBinding<>(target, finder, source);
  }
}
