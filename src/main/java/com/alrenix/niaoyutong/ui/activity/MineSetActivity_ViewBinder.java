/*
 * Returns a new MineSetActivity_ViewBinding for the target, whose constructor finds the views and
 * wires the logout click.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineSetActivity_ViewBinder implements ViewBinder<MineSetActivity> {
  @Override public Unbinder bind(Finder finder, MineSetActivity target, Object source) {
    return new MineSetActivity_ViewBinding<>(target, finder, source);
  }
}
