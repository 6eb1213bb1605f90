/*
 * Creates the ParentActivity_ViewBinding that fills a ParentActivity's view fields from a source;
 * the returned Unbinder undoes that binding.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentActivity_ViewBinder implements ViewBinder<com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity> {
  @Override
  public Unbinder bind(Finder finder, com.prirenix.youtubeandroidapiintegrationtutorial.ParentActivity target, Object source) {
    return new ParentActivity_ViewBinding<>(target, finder, source);
  }
}
