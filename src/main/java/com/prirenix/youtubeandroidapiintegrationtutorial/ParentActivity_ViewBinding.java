/*
 * Fills six view fields of a ParentActivity from a view source and wires the login label's clicks
 * to onLoginClick. The constructor does all lookups at once and fails on a missing id or a wrong
 * view type. unbind nulls the fields, detaches the click listener, and throws if called a second
 * time.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class ParentActivity_ViewBinding<T extends ParentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View tvLoginView;

  public ParentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgMenu = finder.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Looked up as a plain View first, so the same view can be cast into the field and also
    // receive the listener.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onLoginClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the constructor's target; unbind removes this listener so later clicks no longer
        // reach it.
        target.onLoginClick();
      }
    });
    target.headerTitle = finder.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", RelativeLayout.class);
    target.leftDrawer = finder.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", ListView.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgMenu = null;
    target.tvTitle = null;
    target.tvLogin = null;
    target.headerTitle = null;
    target.leftDrawer = null;
    target.drawer = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    this.target = null;
  }
}
