/*
 * Creates the binding for a YYViewHolder by handing the finder, the holder and the source view to
 * the binding's constructor, and returns it so the caller can undo it with unbind.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindTranslatorListAdapter$YYViewHolder_ViewBinder implements ViewBinder<FindTranslatorListAdapter.YYViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FindTranslatorListAdapter.YYViewHolder target, Object source) {
    return new FindTranslatorListAdapter$YYViewHolder_ViewBinding<>(target, finder, source);
  }
}
