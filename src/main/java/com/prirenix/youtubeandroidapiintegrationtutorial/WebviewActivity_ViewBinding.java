/*
 * Binds the seven views of the web-view screen to fields of a WebviewActivity and releases them
 * again. The constructor looks up each view by resource id through the Finder in the given source
 * and stores it in the target. unbind sets the same fields to null and then clears target. It must
 * follow the constructor and can run only once.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class WebviewActivity_ViewBinding<T extends WebviewActivity> implements Unbinder {
    protected T target;

    public WebviewActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the
        // view is not of the given class. A layout change therefore shows up when binding, not
        // later.
        target.layHeader = finder.findRequiredViewAsType(source, R.id.lay_header, "field 'layHeader'", RelativeLayout.class);
        target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.layProgress = finder.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
        target.imagBack = finder.findRequiredViewAsType(source, R.id.imag_back, "field 'imagBack'", ImageView.class);
        target.headerTitle = finder.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.bannerContainer = finder.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
        target.imagShare = finder.findRequiredViewAsType(source, R.id.imag_share, "field 'imagShare'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layHeader = null;
        target.webview = null;
        target.layProgress = null;
        target.imagBack = null;
        target.headerTitle = null;
        target.bannerContainer = null;
        target.imagShare = null;

        this.target = null;
    }
}
