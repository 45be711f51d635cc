/*
 * Supplies the ViewBinder for SystemMsgListActivity; each bind call returns a new
 * SystemMsgListActivity_ViewBinding as the Unbinder for that activity's views.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMsgListActivity_ViewBinder implements ViewBinder<SystemMsgListActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemMsgListActivity target, Object source) {
    return new SystemMsgListActivity_ViewBinding<>(target, finder, source);
  }
}
