/*
 * Butter Knife hands each question-list row holder to bind, which returns a new ViewBinding that
 * fills the holder's views and later clears them.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQueastionListAdapter$MyQAViewHolder_ViewBinder implements ViewBinder<MyQueastionListAdapter.MyQAViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyQueastionListAdapter.MyQAViewHolder target, Object source) {
    return new MyQueastionListAdapter$MyQAViewHolder_ViewBinding<>(target, finder, source);
  }
}
