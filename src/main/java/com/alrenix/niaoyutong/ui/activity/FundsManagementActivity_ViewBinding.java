/*
 * Wires the funds management screen: two balance text views become activity fields, and four entry
 * views get debounced listeners that all call the same onClick. Those four views have no activity
 * field, so this class keeps its own reference to each. unbind nulls the balance fields, then uses
 * these references to remove the listeners, and finally drops target.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

/**
 * Binds the two balance texts of FundsManagementActivity and routes the four entries to onClick,
 * which tells them apart by view id.
 */
public class FundsManagementActivity_ViewBinding<T extends FundsManagementActivity> implements Unbinder {
  protected T target;

  private View getRmbView;

  private View putRmbView;

  private View fundsDetailsView;

  private View couponCodeView;

  public FundsManagementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCouponCodeBalance = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_balance, "field 'tvCouponCodeBalance'", TextView.class);
    // Lookup throws if get_rmb is missing, so the layout must contain every one of the four entry
    // ids.
    view = finder.findRequiredView(source, R.id.get_rmb, "method 'onClick'");
    getRmbView = view;
    // Debouncing drops a second tap that lands before the first has been handled, so an entry does
    // not fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.put_rmb, "method 'onClick'");
    putRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funds_details, "method 'onClick'");
    fundsDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_code, "method 'onClick'");
    couponCodeView = view;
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-null view references and throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBalance = null;
    target.tvCouponCodeBalance = null;

    getRmbView.setOnClickListener(null);
    getRmbView = null;
    putRmbView.setOnClickListener(null);
    putRmbView = null;
    fundsDetailsView.setOnClickListener(null);
    fundsDetailsView = null;
    couponCodeView.setOnClickListener(null);
    couponCodeView = null;

    this.target = null;
  }
}
