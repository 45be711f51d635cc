/*
 * Fills the four view fields of a question-list row holder from the source view by resource id,
 * and unbind sets them back to null.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class MyQueastionListAdapter$MyQAViewHolder_ViewBinding<T extends MyQueastionListAdapter.MyQAViewHolder> implements Unbinder {
  protected T target;

  public MyQueastionListAdapter$MyQAViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvYzName = finder.findRequiredViewAsType(source, R.id.tv_yz_name, "field 'tvYzName'", TextView.class);
    target.tvQuestionDes = finder.findRequiredViewAsType(source, R.id.tv_question_des, "field 'tvQuestionDes'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvYzName = null;
    target.tvQuestionDes = null;
    target.time = null;

    this.target = null;
  }
}
