/*
 * Wires the translator profile editor. Eleven views are looked up by id: seven become activity
 * fields and also get a click listener, tvWdPrice and tvMsgPrice become fields only, and
 * ll_wd_price and ll_msg_price get only a listener. Every listener is a debounced wrapper that
 * calls the activity's single onClick with the clicked view. unbind nulls the activity's fields,
 * strips the nine listeners through the View fields kept here, and drops target.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

/**
 * Finds the profile editor's views and assigns the activity fields; the ids of the onClick annotation get
 * listeners that route to onClick.
 */
public class InterpreterUpdateActivity_ViewBinding<T extends InterpreterUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * The nine View fields keep the clickable views. unbind nulls the activity fields before
   * clearing listeners, so these are then the only handles it has.
   */
  private View view2131558558;

  private View view2131558559;

  private View view2131558560;

  private View view2131558561;

  private View view2131558568;

  private View view2131558566;

  private View view2131558567;

  private View view2131558562;

  private View view2131558564;

  public InterpreterUpdateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_name is missing, and castView then throws if the view is not a
    // TextView; each message quotes the description string.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131558558 = view;
    // The anonymous listener captures target, so the view holds the activity until unbind sets the
    // listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view2131558559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yz, "field 'tvYz' and method 'onClick'");
    target.tvYz = finder.castView(view, R.id.tv_yz, "field 'tvYz'", TextView.class);
    view2131558560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bq, "field 'tvBq' and method 'onClick'");
    target.tvBq = finder.castView(view, R.id.tv_bq, "field 'tvBq'", TextView.class);
    view2131558561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvWdPrice and tvMsgPrice get no listener; onClick sees ll_wd_price and ll_msg_price instead,
    // bound at the end.
    target.tvWdPrice = finder.findRequiredViewAsType(source, R.id.tv_wd_price, "field 'tvWdPrice'", TextView.class);
    target.tvMsgPrice = finder.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tvMsgPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_jj, "field 'tvJj' and method 'onClick'");
    target.tvJj = finder.castView(view, R.id.tv_jj, "field 'tvJj'", TextView.class);
    view2131558568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.speech_js, "field 'speechJs' and method 'onClick'");
    target.speechJs = finder.castView(view, R.id.speech_js, "field 'speechJs'", TextView.class);
    view2131558566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_tip, "field 'btnNextTip' and method 'onClick'");
    target.btnNextTip = finder.castView(view, R.id.btn_next_tip, "field 'btnNextTip'", Button.class);
    view2131558567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no activity field, so the View reference here is the only way unbind can reach
    // it.
    view = finder.findRequiredView(source, R.id.ll_wd_price, "method 'onClick'");
    view2131558562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_msg_price, "method 'onClick'");
    view2131558564 = view;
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
    // Guards a second call: after the first, the View fields are null and clearing their listeners
    // would throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields first leaves the activity without view references even if it outlives its
    // layout.
    target.tvName = null;
    target.tvSex = null;
    target.tvYz = null;
    target.tvBq = null;
    target.tvWdPrice = null;
    target.tvMsgPrice = null;
    target.tvJj = null;
    target.speechJs = null;
    target.btnNextTip = null;

    view2131558558.setOnClickListener(null);
    view2131558558 = null;
    view2131558559.setOnClickListener(null);
    view2131558559 = null;
    view2131558560.setOnClickListener(null);
    view2131558560 = null;
    view2131558561.setOnClickListener(null);
    view2131558561 = null;
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
    view2131558566.setOnClickListener(null);
    view2131558566 = null;
    view2131558567.setOnClickListener(null);
    view2131558567 = null;
    view2131558562.setOnClickListener(null);
    view2131558562 = null;
    view2131558564.setOnClickListener(null);
    view2131558564 = null;

    // Clearing target last makes the guard above trip on any later call.
    this.target = null;
  }
}
