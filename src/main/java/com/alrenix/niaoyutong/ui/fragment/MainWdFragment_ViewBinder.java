package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a ViewBinder that creates the view binding for MainWdFragment.
 */
public final class MainWdFragment_ViewBinder implements ViewBinder<MainWdFragment> {
  @Override public Unbinder bind(Finder finder, MainWdFragment target, Object source) {
    return new MainWdFragment_ViewBinding<>(target, finder, source);
  }
}
