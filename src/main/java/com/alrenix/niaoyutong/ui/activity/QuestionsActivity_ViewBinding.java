/*
 * Looks up each view named by the activity's annotated fields, casts it to the field's type and
 * stores it on the target. It then routes clicks on the add-image view and the pay button to the
 * target's onClick. unbind reverses this: it nulls the fields, removes both listeners and clears
 * target.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class QuestionsActivity_ViewBinding<T extends QuestionsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add-image view so unbind can remove its click listener; the next field does the same
   * for the pay button.
   */
  private View view2131558511;

  private View view2131558623;

  public QuestionsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131558511 = view;
    // DebouncingOnClickListener filters repeated clicks that come in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_question_pay, "field 'btnQuestionPay' and method 'onClick'");
    target.btnQuestionPay = finder.castView(view, R.id.btn_question_pay, "field 'btnQuestionPay'", Button.class);
    view2131558623 = view;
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
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTitle = null;
    target.etContent = null;
    target.tvMax = null;
    target.ivAdd = null;
    target.checkbox = null;
    target.btnQuestionPay = null;

    view2131558511.setOnClickListener(null);
    view2131558511 = null;
    view2131558623.setOnClickListener(null);
    view2131558623 = null;

    this.target = null;
  }
}
