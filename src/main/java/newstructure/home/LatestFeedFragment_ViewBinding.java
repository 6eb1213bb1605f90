/*
 * Looks up the fragment's five view fields by id in source, checks their types and writes them
 * into the target; unbind sets them all back to null. Each lookup is required, so a layout lacking
 * one of these ids fails in the constructor instead of leaving a field null. An instance unbinds
 * once: a second unbind throws IllegalStateException because target has already been cleared.
 */
package newstructure.home;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class LatestFeedFragment_ViewBinding<T extends LatestFeedFragment> implements Unbinder {
  /**
   * Set back to null by unbind; null means the bindings are already released.
   */
  protected T target;

  public LatestFeedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.progressBar1 = finder.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.layProgress = finder.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
    target.rvVideos = finder.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar1 = null;
    target.tvProgress = null;
    target.layProgress = null;
    target.rvVideos = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
