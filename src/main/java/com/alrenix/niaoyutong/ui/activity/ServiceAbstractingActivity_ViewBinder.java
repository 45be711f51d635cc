/*
 * Creates a ServiceAbstractingActivity_ViewBinding for the target, source and Finder and returns
 * it as the Unbinder for that binding.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceAbstractingActivity_ViewBinder implements ViewBinder<ServiceAbstractingActivity> {

  @Override public Unbinder bind(Finder finder, ServiceAbstractingActivity target, Object source) {
    return new ServiceAbstractingActivity_ViewBinding<>(target, finder, source);
  }
}
