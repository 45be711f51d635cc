/*
 * Binds the activity's views by creating an ApplicationInterpreterActivity_ViewBinding for the
 * given target, finder and source, and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplicationInterpreterActivity_ViewBinder implements ViewBinder<ApplicationInterpreterActivity> {
  @Override
  public Unbinder bind(Finder finder, ApplicationInterpreterActivity target, Object source) {
    return new ApplicationInterpreterActivity_ViewBinding<>(target, finder, source);
  }
}
