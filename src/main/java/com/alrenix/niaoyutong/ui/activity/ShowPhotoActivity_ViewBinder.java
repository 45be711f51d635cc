/*
 * Supplies the ViewBinder for ShowPhotoActivity; each bind call returns a new
 * ShowPhotoActivity_ViewBinding as that activity's Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowPhotoActivity_ViewBinder implements ViewBinder<ShowPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, ShowPhotoActivity target, Object source) {
    return new ShowPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
