/*
 * Lets ButterKnife bind a MyQAUnFinishFragment by creating a MyQAUnFinishFragment_ViewBinding from
 * the target, finder and source it receives.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQAUnFinishFragment_ViewBinder implements ViewBinder<MyQAUnFinishFragment> {
  @Override public Unbinder bind(Finder finder, MyQAUnFinishFragment target, Object source) {
    return new MyQAUnFinishFragment_ViewBinding<>(target, finder, source);
  }
}
