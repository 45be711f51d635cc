/*
 * Hands ButterKnife the binding for FundsManagementActivity: bind wraps the target, finder and
 * view source in a FundsManagementActivity_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FundsManagementActivity_ViewBinder
    implements ViewBinder<FundsManagementActivity> { @Override public Unbinder bind(Finder finder,
      FundsManagementActivity target, Object source) {
    return new FundsManagementActivity_ViewBinding<>(target, finder, source);
  }
}
