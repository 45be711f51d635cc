/*
 * Fills PreviewAnswerActivity's twelve view fields from the layout and wires the play label and
 * the voice layout to the activity's clickView, keeping those two views so that unbind can remove
 * their listeners. unbind clears the fields, detaches both listeners and nulls target, so a second
 * call throws.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.view.NoScrollGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PreviewAnswerActivity_ViewBinding<T extends PreviewAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so that unbind can detach the listeners; the same views are also stored on
   * the activity.
   */
  private View tvBtnPlayView;

  private View btnAnswerVoiceView;

  public PreviewAnswerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type in the preview layout makes
    // binding fail, with the quoted field name in the message.
    target.tvTitleTag = finder.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvQuestionDetails = finder.findRequiredViewAsType(source, R.id.tv_question_details, "field 'tvQuestionDetails'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.flowlayoutTag = finder.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.tvAnswerContent = finder.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_btn_play, "field 'tvBtnPlay' and method 'clickView'");
    target.tvBtnPlay = finder.castView(view, R.id.tv_btn_play, "field 'tvBtnPlay'", TextView.class);
    tvBtnPlayView = view;
    // Both listeners call clickView, which treats the two ids alike; the debouncing base class
    // drops a repeat click that arrives before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_answer_voice, "field 'btnAnswerVoice' and method 'clickView'");
    target.btnAnswerVoice = finder.castView(view, R.id.btn_answer_voice, "field 'btnAnswerVoice'", RelativeLayout.class);
    btnAnswerVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleTag = null;
    target.tvTitleContent = null;
    target.ivImg = null;
    target.tvQuestionDetails = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvLevel = null;
    target.flowlayoutTag = null;
    target.tvAnswerContent = null;
    target.tvBtnPlay = null;
    target.btnAnswerVoice = null;
    target.gridview = null;

    // The listeners are removed because they hold the activity, which a surviving view would
    // otherwise keep reachable.
    tvBtnPlayView.setOnClickListener(null);
    tvBtnPlayView = null;
    btnAnswerVoiceView.setOnClickListener(null);
    btnAnswerVoiceView = null;

    this.target = null;
  }
}
