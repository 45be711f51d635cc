/*
 * Lets ButterKnife bind a MainYyFragment by creating a MainYyFragment_ViewBinding from the target,
 * finder and source it receives.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainYyFragment_ViewBinder implements ViewBinder<MainYyFragment> {
  @Override public Unbinder bind(Finder finder, MainYyFragment target, Object source) {
    return new MainYyFragment_ViewBinding<>(target, finder, source);
  }
}
