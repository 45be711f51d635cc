/*
 * Butter Knife calls bind for each question row holder on the translator screen, getting a
 * ViewBinding that fills the holder's views and can clear them later.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TranslatorAskAdapter$YYWDViewHolder_ViewBinder implements ViewBinder<TranslatorAskAdapter.YYWDViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TranslatorAskAdapter.YYWDViewHolder target, Object source) {
    return new TranslatorAskAdapter$YYWDViewHolder_ViewBinding<>(target, finder, source);
  }
}
