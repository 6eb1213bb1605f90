/*
 * Assigns the fragment's five annotated view fields by id in the constructor and clears them in
 * unbind. Each lookup is required and typed, so a missing id or a view of another class makes the
 * bind fail.
 */
package newstructure.channel_videos;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class ChannelVideoesListingFragment_ViewBinding<T extends ChannelVideoesListingFragment> implements Unbinder {
  /**
   * Held only until unbind; its null value marks the bindings as cleared.
   */
  protected T target;

  public ChannelVideoesListingFragment_ViewBinding(T target, Finder finder, Object source) {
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
    // target is set to null at the end of unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar1 = null;
    target.tvProgress = null;
    target.layProgress = null;
    target.rvVideos = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
