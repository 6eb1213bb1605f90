/*
 * Assigns FavriotFragment's list, clear button and empty-text fields by looking up their ids in
 * the source view, and sets them back to null on unbind.
 */
package newstructure.favorite;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class FavriotFragment_ViewBinding<T extends FavriotFragment> implements Unbinder {
  protected T target;

  public FavriotFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so fragment_fav must contain all three ids with these
    // exact view types, or binding fails.
    target.rvChannels = finder.findRequiredViewAsType(source, R.id.rv_channels, "field 'rvChannels'", RecyclerView.class);
    target.btnClear = finder.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.tvEmptyList = finder.findRequiredViewAsType(source, R.id.tv_empty_list, "field 'tvEmptyList'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once; dropping target at the end
    // marks it as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChannels = null;
    target.btnClear = null;
    target.tvEmptyList = null;

    this.target = null;
  }
}
