/*
 * Fills TalkShowsFragment's grid and progress fields by view id, and clears them again when
 * unbound.
 */
package fragments;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import pk.noclient.pknews.R;

public class TalkShowsFragment_ViewBinding<T extends TalkShowsFragment> implements Unbinder {
  protected T target;

  public TalkShowsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name labels
    // the error raised when it does not.
    target.gridView1 = finder.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridViewWithHeaderAndFooter.class);
    target.layProgress = finder.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView1 = null;
    target.layProgress = null;

    this.target = null;
  }
}
