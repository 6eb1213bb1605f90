/*
 * Creates the view binding that fills an UpdateProfileFragment's view fields from the given
 * source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateProfileFragment_ViewBinder implements ViewBinder<UpdateProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, UpdateProfileFragment target, Object source) {
    return new UpdateProfileFragment_ViewBinding<>(target, finder, source);
  }
}
