/*
 * Entry point for binding a MainTranslatorActivity: bind builds the binding, which fills the
 * activity's view fields at once, and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTranslatorActivity_ViewBinder implements ViewBinder<MainTranslatorActivity> {
  @Override
  public Unbinder bind(Finder finder, MainTranslatorActivity target, Object source) {
    return new MainTranslatorActivity_ViewBinding<>(target, finder, source);
  }
}
