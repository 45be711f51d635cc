/*
 * Binds FindTranslatorFragment's refresh layout, auto-loading list, error panel and retry button,
 * and wires the retry button to setRetryBtnonClick. Unbind clears the fields and the retry
 * listener together.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;

public class FindTranslatorFragment_ViewBinding<T extends FindTranslatorFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the field so unbind can still remove the listener after target's fields are
   * nulled.
   */
  private View retryBtnView;

  public FindTranslatorFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.autoRecycleview = finder.findRequiredViewAsType(source, R.id.auto_recycleview, "field 'autoRecycleview'", AutoLoadRecylerView.class);
    target.commonErrorTxt = finder.findRequiredViewAsType(source, R.id.common_error_txt, "field 'commonErrorTxt'", TextView.class);
    // Found as a plain View first because it serves both the field and the click wiring; castView
    // then checks that it is a Button.
    view = finder.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'setRetryBtnonClick'");
    target.retryBtn = finder.castView(view, R.id.retry_btn, "field 'retryBtn'", Button.class);
    retryBtnView = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetryBtnonClick();
      }
    });
    target.commonError = finder.findRequiredViewAsType(source, R.id.common_error, "field 'commonError'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.autoRecycleview = null;
    target.commonErrorTxt = null;
    target.retryBtn = null;
    target.commonError = null;

    // Removing the listener ends its hold on the fragment through target.
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    this.target = null;
  }
}
