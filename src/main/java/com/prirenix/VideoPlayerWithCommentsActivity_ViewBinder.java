/*
 * Gives ButterKnife a binder for VideoPlayerWithCommentsActivity: bind builds a
 * VideoPlayerWithCommentsActivity_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.prirenix;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayerWithCommentsActivity_ViewBinder
    implements ViewBinder<VideoPlayerWithCommentsActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayerWithCommentsActivity target, Object source) {
    return new VideoPlayerWithCommentsActivity_ViewBinding<>(target, finder, source);
  }
}
