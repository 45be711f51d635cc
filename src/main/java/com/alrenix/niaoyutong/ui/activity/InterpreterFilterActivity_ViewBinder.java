/*
 * Hands ButterKnife the binding for InterpreterFilterActivity: bind wraps target, finder and view
 * source in an InterpreterFilterActivity_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterpreterFilterActivity_ViewBinder
    implements ViewBinder<InterpreterFilterActivity> { @Override public Unbinder bind(Finder finder,
      InterpreterFilterActivity target, Object source) {
    return new InterpreterFilterActivity_ViewBinding<>(target, finder, source);
  }
}
