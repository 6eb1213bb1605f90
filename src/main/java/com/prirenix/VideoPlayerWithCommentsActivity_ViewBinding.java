/*
 * Looks up nine views by id in a view source and stores each one in a field of the target
 * activity, then clears all nine fields when unbound. The constructor does every lookup at once,
 * so the target's fields can be used as soon as it returns. unbind is meant to run once, after
 * which the target holds nulls.
 */
package com.prirenix;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class VideoPlayerWithCommentsActivity_ViewBinding<T extends VideoPlayerWithCommentsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed. A missing id, or a view of another class, fails here with
     * a message naming the field, before any later field is set.
     */
    public VideoPlayerWithCommentsActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.btnReport = finder.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", TextView.class);
        target.btnFav = finder.findRequiredViewAsType(source, R.id.btn_fav, "field 'btnFav'", TextView.class);
        target.webViewPlayer = finder.findRequiredViewAsType(source, R.id.webViewPlayer, "field 'webViewPlayer'", WebView.class);
        target.layBottom = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'layBottom'", LinearLayout.class);
        target.et_comment_body = finder.findRequiredViewAsType(source, R.id.et_comment_body, "field 'et_comment_body'", EditText.class);
        target.btn_send = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", TextView.class);
        target.rvComments = finder.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
        target.layTop = finder.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", RelativeLayout.class);
        target.rv_Vidoes = finder.findRequiredViewAsType(source, R.id.rv_videos, "field 'rv_Vidoes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws instead of nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnReport = null;
        target.btnFav = null;
        target.webViewPlayer = null;
        target.layBottom = null;
        target.et_comment_body = null;
        target.btn_send = null;
        target.rvComments = null;
        target.layTop = null;
        target.rv_Vidoes = null;

        this.target = null;
    }
}
