/*
 * Fills the fragment's four banner view fields through required, type-checked lookups in source,
 * so a missing id fails during construction. unbind sets those fields and the target to null;
 * calling it a second time throws IllegalStateException.
 */
package newstructure.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class TabsFragmnet_ViewBinding<T extends TabsFragmnet> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  public TabsFragmnet_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imgAction = finder.findRequiredViewAsType(source, R.id.img_action, "field 'imgAction'", ImageView.class);
    target.tvDescreption = finder.findRequiredViewAsType(source, R.id.tv_descreption, "field 'tvDescreption'", TextView.class);
    target.tvAction = finder.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.layBannerMain = finder.findRequiredViewAsType(source, R.id.lay_banner_main, "field 'layBannerMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAction = null;
    target.tvDescreption = null;
    target.tvAction = null;
    target.layBannerMain = null;

    this.target = null;
  }
}
