/*
 * Looks up each annotated view of TranslatorCenteredActivity by id, assigns it to the matching
 * activity field, and routes clicks on speechJs and btnNextTip to the activity's onClick through
 * debouncing listeners. unbind reverses this by nulling the fields and detaching the listeners,
 * and it can succeed only once.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class TranslatorCenteredActivity_ViewBinding<T extends TranslatorCenteredActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the activity's own field has been
   * nulled.
   */
  private View speechJsView;

  private View btnNextTipView;

  public TranslatorCenteredActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.rbTip1 = finder.findRequiredViewAsType(source, R.id.rb_tip1, "field 'rbTip1'", RadioButton.class);
    target.rbTip2 = finder.findRequiredViewAsType(source, R.id.rb_tip2, "field 'rbTip2'", RadioButton.class);
    target.rbTip3 = finder.findRequiredViewAsType(source, R.id.rb_tip3, "field 'rbTip3'", RadioButton.class);
    target.rgYz = finder.findRequiredViewAsType(source, R.id.rg_yz, "field 'rgYz'", RadioGroup.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvYz = finder.findRequiredViewAsType(source, R.id.tv_yz, "field 'tvYz'", TextView.class);
    target.tvBq = finder.findRequiredViewAsType(source, R.id.tv_bq, "field 'tvBq'", TextView.class);
    target.tvWdPrice = finder.findRequiredViewAsType(source, R.id.tv_wd_price, "field 'tvWdPrice'", TextView.class);
    target.tvMsgPrice = finder.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tvMsgPrice'", TextView.class);
    target.tvJj = finder.findRequiredViewAsType(source, R.id.tv_jj, "field 'tvJj'", TextView.class);
    // The clickable view is looked up once, then both cast into the field and given the listener,
    // so the field and the click handler share one view.
    view = finder.findRequiredView(source, R.id.speech_js, "field 'speechJs' and method 'onClick'");
    target.speechJs = finder.castView(view, R.id.speech_js, "field 'speechJs'", TextView.class);
    speechJsView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llYz = finder.findRequiredViewAsType(source, R.id.ll_yz, "field 'llYz'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_next_tip, "field 'btnNextTip' and method 'onClick'");
    target.btnNextTip = finder.castView(view, R.id.btn_next_tip, "field 'btnNextTip'", Button.class);
    btnNextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbTip1 = null;
    target.rbTip2 = null;
    target.rbTip3 = null;
    target.rgYz = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvYz = null;
    target.tvBq = null;
    target.tvWdPrice = null;
    target.tvMsgPrice = null;
    target.tvJj = null;
    target.speechJs = null;
    target.llYz = null;
    target.btnNextTip = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // listener that points back at the activity.
    speechJsView.setOnClickListener(null);
    speechJsView = null;
    btnNextTipView.setOnClickListener(null);
    btnNextTipView = null;

    this.target = null;
  }
}
