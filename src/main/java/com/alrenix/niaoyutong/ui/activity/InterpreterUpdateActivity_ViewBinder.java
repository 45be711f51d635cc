/*
 * Hands ButterKnife the binding for InterpreterUpdateActivity: bind wraps target, finder and view
 * source in an InterpreterUpdateActivity_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterpreterUpdateActivity_ViewBinder
    implements ViewBinder<InterpreterUpdateActivity> { @Override public Unbinder bind(Finder finder,
      InterpreterUpdateActivity target, Object source) {
    return new InterpreterUpdateActivity_ViewBinding<>(target, finder, source);
  }
}
