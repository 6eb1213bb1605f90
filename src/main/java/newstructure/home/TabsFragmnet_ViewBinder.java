/*
 * Binding entry point for TabsFragmnet: bind builds a TabsFragmnet_ViewBinding over source, which
 * is also the Unbinder returned.
 */
package newstructure.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabsFragmnet_ViewBinder implements ViewBinder<TabsFragmnet> {
  @Override
  public Unbinder bind(Finder finder, TabsFragmnet target, Object source) {
    return new TabsFragmnet_ViewBinding<>(target, finder, source);
  }
}
