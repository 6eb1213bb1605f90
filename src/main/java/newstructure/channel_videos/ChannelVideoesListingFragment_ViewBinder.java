/*
 * bind creates a ChannelVideoesListingFragment_ViewBinding, whose constructor looks up the
 * fragment's views and which is returned as its Unbinder.
 */
package newstructure.channel_videos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelVideoesListingFragment_ViewBinder implements ViewBinder<ChannelVideoesListingFragment> {
  @Override
  public Unbinder bind(Finder finder, ChannelVideoesListingFragment target, Object source) {
    return new ChannelVideoesListingFragment_ViewBinding<>(target, finder, source);
  }
}
