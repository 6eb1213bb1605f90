/*
 * Fills four package-private view fields of VideoPlayerActivity from the layout by id, and clears
 * them again on unbind.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  protected T target;

  public VideoPlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all four views.
    target.btnReport = finder.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", TextView.class);
    target.btnFav = finder.findRequiredViewAsType(source, R.id.btn_fav, "field 'btnFav'", TextView.class);
    target.webViewPlayer = finder.findRequiredViewAsType(source, R.id.webViewPlayer, "field 'webViewPlayer'", WebView.class);
    target.layBottom = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'layBottom'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws; after the first, the activity's four fields
    // are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnReport = null;
    target.btnFav = null;
    target.webViewPlayer = null;
    target.layBottom = null;

    this.target = null;
  }
}
