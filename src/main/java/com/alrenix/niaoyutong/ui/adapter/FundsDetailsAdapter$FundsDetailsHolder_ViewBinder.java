/*
 * Builds the binding for a FundsDetailsHolder by passing the finder, the holder and the source
 * view to the binding's constructor; calling unbind on the returned object clears it.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FundsDetailsAdapter$FundsDetailsHolder_ViewBinder implements ViewBinder<FundsDetailsAdapter.FundsDetailsHolder> {
  @Override
  public Unbinder bind(Finder finder, FundsDetailsAdapter.FundsDetailsHolder target, Object source) {
    return new FundsDetailsAdapter$FundsDetailsHolder_ViewBinding<>(target, finder, source);
  }
}
