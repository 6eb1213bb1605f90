/*
 * ButterKnife entry point for VideoPlayerActivity: bind builds a VideoPlayerActivity_ViewBinding
 * and returns it as the Unbinder.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPlayerActivity_ViewBinder implements ViewBinder<VideoPlayerActivity> {
  @Override public Unbinder bind(Finder finder, VideoPlayerActivity target, Object source) {
    return new VideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
