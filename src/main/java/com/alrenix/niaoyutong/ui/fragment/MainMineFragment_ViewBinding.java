/*
 * Binds MainMineFragment's header image, name text and identity_switch text, and sends clicks on
 * those plus btn_set, funds_management, my_q_a, translator_centered, disclaimer and about_us to
 * the fragment's single onClick(View). Every one of these nine clicked views is kept in its own
 * field so unbind can remove each listener.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MainMineFragment_ViewBinding<T extends MainMineFragment> implements Unbinder {
  protected T target;

  /**
   * Nine click views are held here, including those with no target field, so unbind can detach
   * every listener.
   */
  private View ivHeaderView;
  private View tvNameView;
  private View btnSetView;
  private View identitySwitchView;
  private View fundsManagementView;
  private View myQAView;
  private View translatorCenteredView;
  private View disclaimerView;
  private View aboutUsView;

  public MainMineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView comes first because the same view gets both the field and a click listener;
    // castView then checks its type.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // Every listener forwards the clicked view p0 to target.onClick, and the debouncing wrapper
    // drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_set has no field on the fragment and is bound for clicks only; so are the five views
    // after identity_switch.
    view = finder.findRequiredView(source, R.id.btn_set, "method 'onClick'");
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // identity_switch is cast to TextView, and any other view type fails at bind time.
    view = finder.findRequiredView(source, R.id.identity_switch, "field 'identitySwitch' and method 'onClick'");
    target.identitySwitch = finder.castView(view, R.id.identity_switch, "field 'identitySwitch'", TextView.class);
    identitySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funds_management, "method 'onClick'");
    fundsManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_q_a, "method 'onClick'");
    myQAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.translator_centered, "method 'onClick'");
    translatorCenteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disclaimer, "method 'onClick'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the three views with fields are nulled on the target; the listener-only views are
    // cleared below.
    target.ivHeader = null;
    target.tvName = null;
    target.identitySwitch = null;

    // Each of the nine listeners is removed, so none keeps target reachable through its closure.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
    identitySwitchView.setOnClickListener(null);
    identitySwitchView = null;
    fundsManagementView.setOnClickListener(null);
    fundsManagementView = null;
    myQAView.setOnClickListener(null);
    myQAView = null;
    translatorCenteredView.setOnClickListener(null);
    translatorCenteredView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;

    // Cleared last, so a second unbind hits the check above.
    this.target = null;
  }
}
