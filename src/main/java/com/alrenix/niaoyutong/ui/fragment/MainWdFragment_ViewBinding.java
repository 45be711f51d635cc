/*
 * Fills MainWdFragment's four view fields from the inflated layout, and clears them again on
 * unbind.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MainWdFragment_ViewBinding<T extends MainWdFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required and typed, so a missing id or a view of the wrong class fails at bind
   * time, naming the field in the error.
   */
  public MainWdFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rbHotQ = finder.findRequiredViewAsType(source, R.id.rb_hot_q, "field 'rbHotQ'", RadioButton.class);
    target.rbFindQa = finder.findRequiredViewAsType(source, R.id.rb_find_qa, "field 'rbFindQa'", RadioButton.class);
    target.rgWdRg = finder.findRequiredViewAsType(source, R.id.rg_wd_rg, "field 'rgWdRg'", RadioGroup.class);
    target.wdContent = finder.findRequiredViewAsType(source, R.id.wd_content, "field 'wdContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null only after its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbHotQ = null;
    target.rbFindQa = null;
    target.rgWdRg = null;
    target.wdContent = null;

    this.target = null;
  }
}
