/*
 * Finds the phone TextView and the logout Button by id for MineSetActivity, and routes the
 * button's clicks to its onClick. It keeps the button view so that unbind can detach the listener
 * before nulling the fields. Both lookups are required, so a missing or mistyped view fails at
 * bind time.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MineSetActivity_ViewBinding<T extends MineSetActivity> implements Unbinder {
  protected T target;

  private View btnLogoutView;

  public MineSetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_bindphone, "field 'tvPhone'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from posting the logout twice.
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

    target.tvPhone = null;
    target.btnLogout = null;

    // The listener is removed so the button no longer holds the anonymous listener, which
    // references target.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    this.target = null;
  }
}
