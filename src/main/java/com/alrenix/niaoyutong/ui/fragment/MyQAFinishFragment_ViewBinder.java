/*
 * Lets ButterKnife bind a MyQAFinishFragment by creating a MyQAFinishFragment_ViewBinding from the
 * target, finder and source it receives.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQAFinishFragment_ViewBinder implements ViewBinder<MyQAFinishFragment> {
  @Override public Unbinder bind(Finder finder, MyQAFinishFragment target, Object source) {
    return new MyQAFinishFragment_ViewBinding<>(target, finder, source);
  }
}
