/*
 * Gives ButterKnife a factory that builds a TranslatorCenteredActivity_ViewBinding for a given
 * activity, finder and view source.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TranslatorCenteredActivity_ViewBinder implements ViewBinder<TranslatorCenteredActivity> {
  @Override public Unbinder bind(Finder finder, TranslatorCenteredActivity target, Object source) {
    return new TranslatorCenteredActivity_ViewBinding<>(target, finder, source);
  }
}
