/*
 * Lets ButterKnife bind NewWxBindPhoneActivity by creating a NewWxBindPhoneActivity_ViewBinding,
 * which is returned as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewWxBindPhoneActivity_ViewBinder implements ViewBinder<NewWxBindPhoneActivity> {
  @Override public Unbinder bind(Finder finder, NewWxBindPhoneActivity target, Object source) {
    return new NewWxBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
