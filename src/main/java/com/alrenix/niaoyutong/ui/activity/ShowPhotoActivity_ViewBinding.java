/*
 * Binds the vp_photo ViewPager into ShowPhotoActivity and clears it on unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

/**
 * Binds ShowPhotoActivity's image pager.
 */
public class ShowPhotoActivity_ViewBinding<T extends ShowPhotoActivity> implements Unbinder {
  protected T target;

  public ShowPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails at bind time if the layout has no vp_photo view or if that view is not a ViewPager.
    target.vpPhoto = finder.findRequiredViewAsType(source, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPhoto = null;

    this.target = null;
  }
}
