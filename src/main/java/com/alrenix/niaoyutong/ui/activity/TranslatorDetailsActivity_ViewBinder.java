/*
 * Creates a TranslatorDetailsActivity_ViewBinding for the given target and source, returning it as
 * the Unbinder that can later release the bindings.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TranslatorDetailsActivity_ViewBinder implements ViewBinder<TranslatorDetailsActivity> {
  @Override public Unbinder bind(Finder finder, TranslatorDetailsActivity target, Object source) {
    return new TranslatorDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
