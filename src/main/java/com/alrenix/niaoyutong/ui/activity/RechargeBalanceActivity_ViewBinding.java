/*
 * Fills RechargeBalanceActivity's bound views from the layout source and sends OK button clicks to
 * its onClick through a debouncing listener; unbind undoes both.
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

public class RechargeBalanceActivity_ViewBinding<T extends RechargeBalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the OK button so unbind can detach the listener from that same view.
   */
  private View view2131558513;

  public RechargeBalanceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvThisBalance = finder.findRequiredViewAsType(source, R.id.tv_this_balance, "field 'tvThisBalance'", TextView.class);
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", EditText.class);
    // The required lookups fail if the id is absent, and the description string names the field in
    // that error.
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
    // A second unbind throws, because target is set to null as the last step of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvThisBalance = null;
    target.tvBalance = null;
    target.btnOk = null;

    view2131558513.setOnClickListener(null);
    view2131558513 = null;

    this.target = null;
  }
}
