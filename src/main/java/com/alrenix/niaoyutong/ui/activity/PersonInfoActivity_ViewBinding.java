/*
 * Fills the header image, name and phone fields of a PersonInfoActivity from its view source, and
 * clears them again on unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Held so unbind can reach the fields; it is null once the bindings are cleared.
   */
  protected T target;

  public PersonInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvName = null;
    target.tvPhone = null;

    this.target = null;
  }
}
