package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a ViewBinder that creates the view binding for MainXxFragment.
 */
public final class MainXxFragment_ViewBinder implements ViewBinder<MainXxFragment> {
  @Override public Unbinder bind(Finder finder, MainXxFragment target, Object source) {
    return new MainXxFragment_ViewBinding<>(target, finder, source);
  }
}
