/*
 * Entry point for binding a PreviewAnswerActivity: bind builds the binding, which fills the view
 * fields and click handlers at once, and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewAnswerActivity_ViewBinder implements ViewBinder<PreviewAnswerActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviewAnswerActivity target, Object source) {
    return new PreviewAnswerActivity_ViewBinding<>(target, finder, source);
  }
}
