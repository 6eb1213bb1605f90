/*
 * Finds the grid and progress layout in source and assigns them to the fragment's package-private
 * fields. findRequiredViewAsType fails if an id is absent or names a view of another type.
 */
package fragments;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import pk.noclient.pknews.R;

public class AppsFragment_ViewBinding<T extends AppsFragment> implements Unbinder {
  protected T target;

  public AppsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gridView1 = finder.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridViewWithHeaderAndFooter.class);
    target.layProgress = finder.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind on the same binding reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView1 = null;
    target.layProgress = null;

    this.target = null;
  }
}
