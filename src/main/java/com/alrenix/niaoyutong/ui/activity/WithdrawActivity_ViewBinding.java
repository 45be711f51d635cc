/*
 * Fills WithdrawActivity's bound view fields from the source tree and routes clicks on the
 * payout-method label and the next button to its single onClick. All lookups happen once in the
 * constructor, and a missing view fails there. unbind clears the fields and detaches the
 * listeners.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  private View rmbToView;

  private View nextTipView;

  public WithdrawActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvWithdrawRmb = finder.findRequiredViewAsType(source, R.id.tv_withdraw_rmb, "field 'tvWithdrawRmb'", TextView.class);
    target.etRmb = finder.findRequiredViewAsType(source, R.id.et_rmb, "field 'etRmb'", EditText.class);
    // One lookup serves both the tvRmbTo field and the click wiring, and the view is kept in
    // rmbToView so unbind can detach its listener later.
    View view = finder.findRequiredView(source, R.id.tv_rmb_to, "field 'tvRmbTo' and method 'onClick'");
    target.tvRmbTo = finder.castView(view, R.id.tv_rmb_to, "field 'tvRmbTo'", TextView.class);
    rmbToView = view;
    // Both views forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_tip, "field 'btnNextTip' and method 'onClick'");
    target.btnNextTip = finder.castView(view, R.id.btn_next_tip, "field 'btnNextTip'", Button.class);
    nextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWithdrawRmb = null;
    target.etRmb = null;
    target.tvRmbTo = null;
    target.btnNextTip = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // forwarding classes.
    rmbToView.setOnClickListener(null);
    rmbToView = null;
    nextTipView.setOnClickListener(null);
    nextTipView = null;

    this.target = null;
  }
}
