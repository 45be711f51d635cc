/*
 * Butter Knife calls bind for each system-message row holder; it returns a ViewBinding that fills
 * the holder's text views and can later clear them.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMsgListAdapter$SysViewHolder_ViewBinder implements ViewBinder<SystemMsgListAdapter.SysViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemMsgListAdapter.SysViewHolder target, Object source) {
    return new SystemMsgListAdapter$SysViewHolder_ViewBinding<>(target, finder, source);
  }
}
