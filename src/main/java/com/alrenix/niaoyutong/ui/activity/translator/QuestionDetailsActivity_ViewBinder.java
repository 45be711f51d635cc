/*
 * Hands the activity, a view finder and a source object to a new
 * QuestionDetailsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionDetailsActivity_ViewBinder implements ViewBinder<QuestionDetailsActivity> {
  @Override public Unbinder bind(Finder finder, QuestionDetailsActivity target, Object source) {
    return new QuestionDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
