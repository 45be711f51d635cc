/*
 * Creates the binding that wires QuestionsActivity's fields and click handlers, passing on the
 * finder and source it receives.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionsActivity_ViewBinder implements ViewBinder<QuestionsActivity> {
  @Override public Unbinder bind(Finder finder, QuestionsActivity target, Object source) {
    return new QuestionsActivity_ViewBinding<>(target, finder, source);
  }
}
