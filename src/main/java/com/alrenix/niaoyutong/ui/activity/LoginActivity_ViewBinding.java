/*
 * Wires the login screen: the phone and password inputs are stored on the activity, btn_login and
 * tv_zone_num are stored and made clickable, and tv_reg, tv_lose_pwd and wx_login are clickable
 * only. Every click goes through a debounced listener to the activity's single onClick, which
 * receives the clicked view. unbind may run once. It nulls the four activity fields, detaches all
 * five listeners and drops the target.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  private View tvZoneNumView;

  private View tvRegView;

  private View tvLosePwdView;

  private View wxLoginView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.loginPhone = finder.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginPwd = finder.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    // A missing btn_login id, or a view that is not a Button, makes the lookup throw with the
    // description quoted.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // Debounced, so a second tap that arrives before the first has been handled is dropped and
    // login is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity's field is named tv_zone_num, so the description string uses that name too.
    view = finder.findRequiredView(source, R.id.tv_zone_num, "field 'tv_zone_num' and method 'onClick'");
    target.tv_zone_num = finder.castView(view, R.id.tv_zone_num, "field 'tv_zone_num'", TextView.class);
    tvZoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_reg, tv_lose_pwd and wx_login have no activity field, so tvRegView and its siblings are
    // the only references unbind can use to remove their listeners.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'onClick'");
    tvRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lose_pwd, "method 'onClick'");
    tvLosePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_login, "method 'onClick'");
    wxLoginView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginPhone = null;
    target.loginPwd = null;
    target.btnLogin = null;
    target.tv_zone_num = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvZoneNumView.setOnClickListener(null);
    tvZoneNumView = null;
    tvRegView.setOnClickListener(null);
    tvRegView = null;
    tvLosePwdView.setOnClickListener(null);
    tvLosePwdView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;

    this.target = null;
  }
}
