/*
 * Finds both switches in source and assigns them to the fragment's fields. findRequiredViewAsType
 * fails if an id is absent or is not a Switch.
 */
package fragments;

import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import pk.noclient.pknews.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  public SettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swNewsAlert = finder.findRequiredViewAsType(source, R.id.sw_news_alert, "field 'swNewsAlert'", Switch.class);
    target.swNewsPaperAlert = finder.findRequiredViewAsType(source, R.id.sw_news_paper_alert, "field 'swNewsPaperAlert'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swNewsAlert = null;
    target.swNewsPaperAlert = null;

    this.target = null;
  }
}
