/*
 * Lets ButterKnife bind MyQAActivity by creating a MyQAActivity_ViewBinding for the target, which
 * is also returned as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQAActivity_ViewBinder implements ViewBinder<MyQAActivity> {
  @Override public Unbinder bind(Finder finder, MyQAActivity target, Object source) {
    return new MyQAActivity_ViewBinding<>(target, finder, source);
  }
}
