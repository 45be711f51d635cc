/*
 * Looks up the activity's four views by id in the source and writes them into its fields, then
 * clears those fields on unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MyQAActivity_ViewBinding<T extends MyQAActivity> implements Unbinder {
  protected T target;

  public MyQAActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is absent or the view has
    // another type, so the layout must contain all four.
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.rg_filter, "field 'radioGroup'", RadioGroup.class);
    target.rbFinish = finder.findRequiredViewAsType(source, R.id.rb_finish, "field 'rbFinish'", RadioButton.class);
    target.rbUnFinish = finder.findRequiredViewAsType(source, R.id.rb_un_finish, "field 'rbUnFinish'", RadioButton.class);
    target.qaContent = finder.findRequiredViewAsType(source, R.id.qa_content, "field 'qaContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.rbFinish = null;
    target.rbUnFinish = null;
    target.qaContent = null;

    this.target = null;
  }
}
