/*
 * Finds RegistActivity's six views in the source through the Finder and stores them in the
 * activity's fields. Clicks on the zone label, the code button and the register button are routed
 * to the activity's onClick. Those three clickable views are also kept here so unbind can detach
 * their listeners. unbind clears every field and works only once.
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

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View tvZoneNumView;

  private View btnGetVerifyView;

  private View btnRegistView;

  public RegistActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description string names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.tv_zone_num, "field 'tv_zone_num' and method 'onClick'");
    target.tv_zone_num = finder.castView(view, R.id.tv_zone_num, "field 'tv_zone_num'", TextView.class);
    tvZoneNumView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing the view to onClick,
    // where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields have no click handler, so the lookup and the cast happen in one call.
    target.etLoginPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'onClick'");
    target.btnGetVerify = finder.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
    btnGetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLoginPwd = finder.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
    btnRegistView = view;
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
    // target is set to null at the end of unbind, so a second call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_zone_num = null;
    target.etLoginPhone = null;
    target.etVerifyCode = null;
    target.btnGetVerify = null;
    target.etLoginPwd = null;
    target.btnRegist = null;

    // Listeners are removed as well as references cleared, so the views no longer call back into
    // the activity.
    tvZoneNumView.setOnClickListener(null);
    tvZoneNumView = null;
    btnGetVerifyView.setOnClickListener(null);
    btnGetVerifyView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;

    this.target = null;
  }
}
