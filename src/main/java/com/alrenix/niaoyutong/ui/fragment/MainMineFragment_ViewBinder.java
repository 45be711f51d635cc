/*
 * Gives ButterKnife a ViewBinder that creates the view binding for MainMineFragment.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainMineFragment_ViewBinder implements ViewBinder<MainMineFragment> {
  @Override public Unbinder bind(Finder finder, MainMineFragment target, Object source) {
    return new MainMineFragment_ViewBinding<>(target, finder, source);
  }
}
