/*
 * Returns a new MainUserActivity_ViewBinding for the target, whose constructor looks up and
 * assigns the main screen's views.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainUserActivity_ViewBinder implements ViewBinder<MainUserActivity> {
  @Override public Unbinder bind(Finder finder, MainUserActivity target, Object source) {
    return new MainUserActivity_ViewBinding<>(target, finder, source);
  }
}
