/*
 * Looks up the seven views of a translator question row by id and stores them in the holder's
 * fields. Unbind clears all seven, then clears its own target, so a binding can be released only
 * once.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class TranslatorAskAdapter$YYWDViewHolder_ViewBinding<T extends TranslatorAskAdapter.YYWDViewHolder> implements Unbinder {
  protected T target;

  public TranslatorAskAdapter$YYWDViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call throws if its id is absent from the inflated layout or has a different view type,
    // so item_yywd_question must contain all seven ids.
    target.tvTitleTag = finder.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.tvZan = finder.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvYzName = finder.findRequiredViewAsType(source, R.id.tv_yz_name, "field 'tvYzName'", TextView.class);
    target.tvQuestionDes = finder.findRequiredViewAsType(source, R.id.tv_question_des, "field 'tvQuestionDes'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTag = null;
    target.tvTitleContent = null;
    target.tvZan = null;
    target.ivHeader = null;
    target.tvYzName = null;
    target.tvQuestionDes = null;
    target.time = null;

    // Cleared last so that any later unbind call stops at the null check above.
    this.target = null;
  }
}
