/*
 * Butter Knife entry point for RechargeFormCouponCodeActivity; bind only constructs its
 * ViewBinding, which does the view lookups and click wiring.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeFormCouponCodeActivity_ViewBinder implements ViewBinder<RechargeFormCouponCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeFormCouponCodeActivity target, Object source) {
    return new RechargeFormCouponCodeActivity_ViewBinding<>(target, finder, source);
  }
}
