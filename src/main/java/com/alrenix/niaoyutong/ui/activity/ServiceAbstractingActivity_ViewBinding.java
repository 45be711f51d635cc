/*
 * Fills the fields of a ServiceAbstractingActivity with views looked up in source, and sends
 * clicks on the pay, subtract and add buttons to the activity's onClick. The constructor binds
 * every view, and unbind later clears those same fields and removes the listeners. This binding is
 * therefore good for one cycle: construction, then a single unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceAbstractingActivity_ViewBinding<T extends ServiceAbstractingActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Held so unbind can take the click listener off the pay button; the two fields below do the
   * same for subtract and add.
   */
  private View btnQuestionPayView;

  private View btnSubtractView;

  private View btnAddView;

  public ServiceAbstractingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class. The string is
    // the description used in that failure.
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.flowlayoutTag = finder.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.tvServiceTime = finder.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServicePrice = finder.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.rbEvaluationA = finder.findRequiredViewAsType(source, R.id.rb_evaluation_a, "field 'rbEvaluationA'", RadioButton.class);
    target.rbEvaluationB = finder.findRequiredViewAsType(source, R.id.rb_evaluation_b, "field 'rbEvaluationB'", RadioButton.class);
    target.rbEvaluationC = finder.findRequiredViewAsType(source, R.id.rb_evaluation_c, "field 'rbEvaluationC'", RadioButton.class);
    target.rgEvaluation = finder.findRequiredViewAsType(source, R.id.rg_evaluation, "field 'rgEvaluation'", RadioGroup.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.priceTip = finder.findRequiredViewAsType(source, R.id.price_tip, "field 'priceTip'", TextView.class);
    // The pay button is both a field and a click target. It is found once as a plain View, cast
    // for the field, and given the listener.
    View view = finder.findRequiredView(source, R.id.btn_question_pay, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn_question_pay, "field 'btn'", Button.class);
    btnQuestionPayView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. All three
    // buttons share the activity's single onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Subtract and add have no field in the activity and are bound only for clicks.
    view = finder.findRequiredView(source, R.id.btn_subtract, "method 'onClick'");
    btnSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and checking for null makes unbind one-shot: the last line clears
    // this.target, so a second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvName = null;
    target.tvLevel = null;
    target.flowlayoutTag = null;
    target.tvServiceTime = null;
    target.tvServicePrice = null;
    target.rbEvaluationA = null;
    target.rbEvaluationB = null;
    target.rbEvaluationC = null;
    target.rgEvaluation = null;
    target.etContent = null;
    target.priceTip = null;
    target.btn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    btnQuestionPayView.setOnClickListener(null);
    btnQuestionPayView = null;
    btnSubtractView.setOnClickListener(null);
    btnSubtractView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;

    this.target = null;
  }
}
