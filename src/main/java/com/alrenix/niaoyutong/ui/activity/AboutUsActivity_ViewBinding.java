/*
 * Finds the version_name text view and assigns it to the activity's versionName field. unbind
 * clears that field and the held activity, and a second unbind throws IllegalStateException.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.versionName = finder.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionName = null;

    this.target = null;
  }
}
