/*
 * Butter Knife entry point for RechargeBalanceActivity; bind only constructs its ViewBinding,
 * which does the view lookups.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeBalanceActivity_ViewBinder implements ViewBinder<RechargeBalanceActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeBalanceActivity target, Object source) {
    return new RechargeBalanceActivity_ViewBinding<>(target, finder, source);
  }
}
