/*
 * Entry point for binding an AnswerQuestionActivity: bind builds the binding, which does every
 * view lookup at once, and returns it as the Unbinder to call later.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerQuestionActivity_ViewBinder implements ViewBinder<AnswerQuestionActivity> {
  @Override
  public Unbinder bind(Finder finder, AnswerQuestionActivity target, Object source) {
    return new AnswerQuestionActivity_ViewBinding<>(target, finder, source);
  }
}
