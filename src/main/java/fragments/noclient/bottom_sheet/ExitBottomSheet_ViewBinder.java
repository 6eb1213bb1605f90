/*
 * Creates the binding object that assigns ExitBottomSheet's views; ButterKnife calls bind, and the
 * returned Unbinder later clears them.
 */
package fragments.noclient.bottom_sheet;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExitBottomSheet_ViewBinder implements ViewBinder<ExitBottomSheet> {
  @Override public Unbinder bind(final Finder finder, final ExitBottomSheet target, Object source) {
    return new ExitBottomSheet_ViewBinding<>(target, finder, source);
  }
}
