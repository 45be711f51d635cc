/*
 * Connects AnswerQuestionActivity's view fields and click handling to a layout. The constructor
 * looks up every view by id in the source, writes the typed views into the activity's fields, and
 * routes clicks from five views to the activity's single onClick. The binding keeps those five
 * clickable views in its own fields so that unbind can detach their listeners after it clears the
 * activity's view fields. unbind can run only once, because it nulls target and a second call
 * throws.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class AnswerQuestionActivity_ViewBinding<T extends AnswerQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * These five View fields exist only so that unbind can remove the click listeners; tvRecord,
   * ivAdd, btnPreview and btnOk are also stored on the activity, but btn_record is not.
   */
  private View tvRecordView;

  private View ivAddView;

  private View btnPreviewView;

  private View btnOkView;

  private View btnRecordView;

  /**
   * Every lookup is required: if the source lacks one of these ids, or a view has another type,
   * binding fails, and the quoted field name appears in the message. The activity's layout must
   * therefore contain all fourteen field views plus btn_record.
   */
  public AnswerQuestionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvQuestionDetails = finder.findRequiredViewAsType(source, R.id.tv_question_details, "field 'tvQuestionDetails'", TextView.class);
    target.rbUseText = finder.findRequiredViewAsType(source, R.id.rb_use_text, "field 'rbUseText'", RadioButton.class);
    target.rbUseVoice = finder.findRequiredViewAsType(source, R.id.rb_use_voice, "field 'rbUseVoice'", RadioButton.class);
    target.rgUse = finder.findRequiredViewAsType(source, R.id.rg_use, "field 'rgUse'", RadioGroup.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.rlInputView = finder.findRequiredViewAsType(source, R.id.rl_input_view, "field 'rlInputView'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once untyped and then cast for the
    // field, so the same instance receives the listener.
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    // All five listeners call the same target.onClick, so the activity must tell the views apart
    // by the clicked view's id; the debouncing base class drops a repeat click that arrives before
    // the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flVideoView = finder.findRequiredViewAsType(source, R.id.fl_video_view, "field 'flVideoView'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview' and method 'onClick'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'", Button.class);
    btnPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_record is bound only for its click, so no activity field is set, and btnRecordView is
    // the only reference kept for unbind.
    view = finder.findRequiredView(source, R.id.btn_record, "method 'onClick'");
    btnRecordView = view;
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
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields makes the activity drop its references to the views of the bound layout.
    target.tvTitleContent = null;
    target.ivImg = null;
    target.tvQuestionDetails = null;
    target.rbUseText = null;
    target.rbUseVoice = null;
    target.rgUse = null;
    target.etContent = null;
    target.tvMax = null;
    target.rlInputView = null;
    target.tvRecord = null;
    target.flVideoView = null;
    target.ivAdd = null;
    target.btnPreview = null;
    target.btnOk = null;

    // The listeners are removed because each anonymous listener holds the target, so a view that
    // outlives the binding would otherwise keep the activity reachable.
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnPreviewView.setOnClickListener(null);
    btnPreviewView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;

    // Nulling target marks the binding as spent, for the check at the start of unbind.
    this.target = null;
  }
}
