/*
 * Gives ButterKnife a FavriotFragment_ViewBinding for a fragment and a source; the returned
 * Unbinder clears those view fields later.
 */
package newstructure.favorite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavriotFragment_ViewBinder implements ViewBinder<FavriotFragment> {
  @Override
  public Unbinder bind(Finder finder, FavriotFragment target, Object source) {
    return new FavriotFragment_ViewBinding<>(target, finder, source);
  }
}
