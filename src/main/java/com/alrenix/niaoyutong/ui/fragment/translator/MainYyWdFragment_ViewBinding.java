/*
 * Looks up each view of MainYyWdFragment's layout by id and stores it in the fragment's matching
 * field, then attaches the retry button's click handler. unbind reverses this by nulling every
 * field and removing the click listener. After that the binding refuses a second unbind.
 */
package com.alrenix.niaoyutong.ui.fragment.translator;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;

public class MainYyWdFragment_ViewBinding<T extends MainYyWdFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still remove the click listener after target.retryBtn has been set to
   * null.
   */
  private View retryBtnView;

  public MainYyWdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing from the layout or the view is not of the
    // requested type, so a layout change that drops a view fails here at bind time.
    target.rbDayA = finder.findRequiredViewAsType(source, R.id.rb_day_a, "field 'rbDayA'", RadioButton.class);
    target.rbDayB = finder.findRequiredViewAsType(source, R.id.rb_day_b, "field 'rbDayB'", RadioButton.class);
    target.rbDayC = finder.findRequiredViewAsType(source, R.id.rb_day_c, "field 'rbDayC'", RadioButton.class);
    target.rbDayD = finder.findRequiredViewAsType(source, R.id.rb_day_d, "field 'rbDayD'", RadioButton.class);
    target.rgDayFilter = finder.findRequiredViewAsType(source, R.id.rg_day_filter, "field 'rgDayFilter'", RadioGroup.class);
    target.autoRecycleview = finder.findRequiredViewAsType(source, R.id.auto_recycleview, "field 'autoRecycleview'", AutoLoadRecylerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.commonErrorTxt = finder.findRequiredViewAsType(source, R.id.common_error_txt, "field 'commonErrorTxt'", TextView.class);
    view = finder.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'setRetryBtnonClick'");
    target.retryBtn = finder.castView(view, R.id.retry_btn, "field 'retryBtn'", Button.class);
    retryBtnView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap on retry
    // starts only one reload.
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
    // target is set to null at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbDayA = null;
    target.rbDayB = null;
    target.rbDayC = null;
    target.rbDayD = null;
    target.rgDayFilter = null;
    target.autoRecycleview = null;
    target.swipeRefreshLayout = null;
    target.commonErrorTxt = null;
    target.retryBtn = null;
    target.commonError = null;

    // Detaching the listener removes the view's reference to the anonymous listener, which holds
    // the fragment.
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    this.target = null;
  }
}
