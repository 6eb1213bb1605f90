/*
 * Fills the three view fields of a WatchListFragment from the bound view and clears them again on
 * unbind. Each lookup is required, so ButterKnife fails at bind time if the layout lacks one of
 * the ids, instead of leaving a null field.
 */
package newstructure.watch;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class WatchListFragment_ViewBinding<T extends WatchListFragment> implements Unbinder {
  protected T target;

  public WatchListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rvChannels = finder.findRequiredViewAsType(source, R.id.rv_channels, "field 'rvChannels'", RecyclerView.class);
    target.btnClear = finder.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.tvEmptyList = finder.findRequiredViewAsType(source, R.id.tv_empty_list, "field 'tvEmptyList'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChannels = null;
    target.btnClear = null;
    target.tvEmptyList = null;

    // Dropping the reference releases the fragment and marks this binding as used.
    this.target = null;
  }
}
