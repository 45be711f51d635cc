/*
 * Connects the views of a question-details screen to fields of a QuestionDetailsActivity and sends
 * clicks on four of them to its clickView method. The constructor looks up each view by resource
 * id in source through the Finder, casts it to the field's declared type and assigns it on target.
 * The four clickable views are also kept in private fields so their listeners can be removed
 * later. unbind reverses the work: it nulls each field the constructor set, detaches the four
 * listeners and clears target, so it may run only once per binding.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.view.NoScrollGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QuestionDetailsActivity_ViewBinding<T extends QuestionDetailsActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Holds the same View as target.btnAnswerVoice, so its listener can still be detached after
   * unbind has nulled the activity's field.
   */
  private View answerVoiceView;

  private View seePayView;

  private View addZanView;

  private View playView;

  public QuestionDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitleTag = finder.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
    target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvQuestionDetails = finder.findRequiredViewAsType(source, R.id.tv_question_details, "field 'tvQuestionDetails'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.flowlayoutTag = finder.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.tvAnswerContent = finder.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    // The description names both the field and the click method that need this view, and it only
    // shows up in the error raised when the id is absent from source.
    View view = finder.findRequiredView(source, R.id.btn_answer_voice, "field 'btnAnswerVoice' and method 'clickView'");
    // castView checks that the view is a RelativeLayout before it is stored, and the untyped
    // reference is kept in answerVoiceView.
    target.btnAnswerVoice = finder.castView(view, R.id.btn_answer_voice, "field 'btnAnswerVoice'", RelativeLayout.class);
    answerVoiceView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled. It passes the clicked view on, so clickView can tell the four buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", NoScrollGridView.class);
    target.ivMohu = finder.findRequiredViewAsType(source, R.id.iv_mohu, "field 'ivMohu'", ImageView.class);
    // The local view variable is reused for each clickable lookup; the previous view is already
    // saved in its own field, so overwriting it loses nothing.
    view = finder.findRequiredView(source, R.id.btn_see_pay, "field 'btnSee' and method 'clickView'");
    target.btnSee = finder.castView(view, R.id.btn_see_pay, "field 'btnSee'", Button.class);
    seePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_zan, "field 'btnAddZan' and method 'clickView'");
    target.btnAddZan = finder.castView(view, R.id.btn_add_zan, "field 'btnAddZan'", Button.class);
    addZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    // The play control is a TextView, yet it gets the same click routing as the buttons.
    view = finder.findRequiredView(source, R.id.tv_btn_play, "field 'tvBtnPlay' and method 'clickView'");
    target.tvBtnPlay = finder.castView(view, R.id.tv_btn_play, "field 'tvBtnPlay'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws IllegalStateException instead of passing silently.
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
    target.btnAnswerVoice = null;
    target.gridView = null;
    target.ivMohu = null;
    target.btnSee = null;
    target.btnAddZan = null;
    target.tvBtnPlay = null;

    // Each anonymous listener captures target, so clearing the listeners stops these views from
    // keeping the activity reachable. The private copies make this possible even though the
    // matching activity fields were nulled above.
    answerVoiceView.setOnClickListener(null);
    answerVoiceView = null;
    seePayView.setOnClickListener(null);
    seePayView = null;
    addZanView.setOnClickListener(null);
    addZanView = null;
    playView.setOnClickListener(null);
    playView = null;

    // Clearing target last is what makes the guard at the top trip on a repeat call.
    this.target = null;
  }
}
