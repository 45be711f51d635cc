/*
 * Wires the interpreter application screen through ButterKnife. The constructor looks up each
 * required view, casts it into the activity field of the same name and attaches a debounced click
 * listener that forwards to the activity's single onClick, which receives the clicked view. Each
 * clickable view is also kept here so unbind can detach its listener. unbind may run once, after
 * construction.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

/**
 * Finds the application form's views, assigns the activity fields and routes the six clickable views to onClick.
 */
public class ApplicationInterpreterActivity_ViewBinding<T extends ApplicationInterpreterActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View tvPhoneView;

  private View tvQqView;

  private View tvWxView;

  private View llIdcardView;

  private View llXuelicardView;

  public ApplicationInterpreterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_ok is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two image views are field-only and get no listener; the ll_idcard and ll_xuelicard views
    // bound below take the clicks.
    target.ivIdcard = finder.findRequiredViewAsType(source, R.id.iv_idcard, "field 'ivIdcard'", ImageView.class);
    target.ivXuelicard = finder.findRequiredViewAsType(source, R.id.iv_xuelicard, "field 'ivXuelicard'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    tvWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, with no activity field, so this View reference is the only handle
    // unbind has for clearing the listener.
    view = finder.findRequiredView(source, R.id.ll_idcard, "method 'onClick'");
    llIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xuelicard, "method 'onClick'");
    llXuelicardView = view;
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

    target.btnOk = null;
    target.ivIdcard = null;
    target.ivXuelicard = null;
    target.tvPhone = null;
    target.tvQq = null;
    target.tvWx = null;

    // Each anonymous listener captures target, so detaching it stops a view that outlives the
    // activity from keeping the whole activity reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvWxView.setOnClickListener(null);
    tvWxView = null;
    llIdcardView.setOnClickListener(null);
    llIdcardView = null;
    llXuelicardView.setOnClickListener(null);
    llXuelicardView = null;

    this.target = null;
  }
}
