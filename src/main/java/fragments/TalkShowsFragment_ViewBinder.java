/*
 * Creates the view binding that fills a TalkShowsFragment's view fields from the given source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkShowsFragment_ViewBinder implements ViewBinder<TalkShowsFragment> {
  @Override
  public Unbinder bind(Finder finder, TalkShowsFragment target, Object source) {
    return new TalkShowsFragment_ViewBinding<>(target, finder, source);
  }
}
