/*
 * Assigns RechargeFormCouponCodeActivity's five bound views from the layout source and forwards OK
 * button clicks to its onClick through a debouncing listener. unbind clears the fields and the
 * listener again.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class RechargeFormCouponCodeActivity_ViewBinding<T extends RechargeFormCouponCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the OK button so unbind can remove its listener from that same view.
   */
  private View view2131558513;

  public RechargeFormCouponCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvCouponCodeBalance = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_balance, "field 'tvCouponCodeBalance'", TextView.class);
    target.tvEffectiveTime = finder.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", EditText.class);
    target.getRmb = finder.findRequiredViewAsType(source, R.id.get_rmb, "field 'getRmb'", LinearLayout.class);
    // The button is looked up once as a plain View so the same instance can be cast for the field
    // and can also get the click listener.
    View view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131558513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null only after every field and the
    // listener have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCouponCodeBalance = null;
    target.tvEffectiveTime = null;
    target.tvBalance = null;
    target.getRmb = null;
    // Setting the fields to null drops the activity's view references after unbinding.
    target.btnOk = null;

    view2131558513.setOnClickListener(null);
    view2131558513 = null;

    this.target = null;
  }
}
