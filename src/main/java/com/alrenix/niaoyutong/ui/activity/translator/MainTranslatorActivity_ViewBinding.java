/*
 * Fills MainTranslatorActivity's six view fields from the layout and clears them again on unbind.
 * There are no click listeners, so unbind only nulls the fields and target, and it throws if
 * called a second time.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MainTranslatorActivity_ViewBinding<T extends MainTranslatorActivity> implements Unbinder {
  protected T target;

  public MainTranslatorActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Field names do not follow the ids here (main_yy_xx feeds mainXiaoxi and main_yy_wd feeds
    // mainWenda), so match them by id when changing the layout; a missing id or a wrong view type
    // makes binding fail.
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_yy_content, "field 'mainContent'", FrameLayout.class);
    target.mainXiaoxi = finder.findRequiredViewAsType(source, R.id.main_yy_xx, "field 'mainXiaoxi'", RadioButton.class);
    target.mainWenda = finder.findRequiredViewAsType(source, R.id.main_yy_wd, "field 'mainWenda'", RadioButton.class);
    target.mainMine = finder.findRequiredViewAsType(source, R.id.main_yy_mine, "field 'mainMine'", RadioButton.class);
    target.mainBottomTabs = finder.findRequiredViewAsType(source, R.id.main_yy_bottom_tabs, "field 'mainBottomTabs'", RadioGroup.class);
    target.layoutMainYy = finder.findRequiredViewAsType(source, R.id.layout_main_yy, "field 'layoutMainYy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainContent = null;
    target.mainXiaoxi = null;
    target.mainWenda = null;
    target.mainMine = null;
    target.mainBottomTabs = null;
    target.layoutMainYy = null;

    this.target = null;
  }
}
