/*
 * Finds the main screen's content frame, its four tab radio buttons, the tab RadioGroup and the
 * root layout by id, and assigns them to MainUserActivity's fields. unbind nulls those same fields
 * again. Each lookup is required, so a missing view or one of the wrong type fails during
 * construction instead of leaving a null field. The fields are valid only between construction and
 * unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MainUserActivity_ViewBinding<T extends MainUserActivity> implements Unbinder {
  protected T target;

  public MainUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.mainYiyuan = finder.findRequiredViewAsType(source, R.id.main_yy, "field 'mainYiyuan'", RadioButton.class);
    target.mainXiaoxi = finder.findRequiredViewAsType(source, R.id.main_xx, "field 'mainXiaoxi'", RadioButton.class);
    target.mainWenda = finder.findRequiredViewAsType(source, R.id.main_wd, "field 'mainWenda'", RadioButton.class);
    target.mainMine = finder.findRequiredViewAsType(source, R.id.main_mine, "field 'mainMine'", RadioButton.class);
    target.mainBottomTabs = finder.findRequiredViewAsType(source, R.id.main_bottom_tabs, "field 'mainBottomTabs'", RadioGroup.class);
    target.layoutMainUser = finder.findRequiredViewAsType(source, R.id.layout_main_user, "field 'layoutMainUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call finds null and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContent = null;
    target.mainYiyuan = null;
    target.mainXiaoxi = null;
    target.mainWenda = null;
    target.mainMine = null;
    target.mainBottomTabs = null;
    target.layoutMainUser = null;

    this.target = null;
  }
}
