/*
 * Wires TranslatorDetailsActivity to its layout. The constructor looks up each required view by
 * its ID and stores it in the activity's field. For the avatar and the two buttons it also keeps
 * the view and sets a click listener that forwards to the activity's onClick. unbind clears the
 * fields, the listeners and the target, so a second unbind throws.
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

public class TranslatorDetailsActivity_ViewBinding<T extends TranslatorDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove this view's click listener; the next two fields do the same for
   * the two buttons.
   */
  private View view2131558596;

  private View view2131558648;

  private View view2131558649;

  public TranslatorDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing view is reported with them in the
    // error.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view2131558596 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks and passes the rest to the activity's
    // single onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvYz = finder.findRequiredViewAsType(source, R.id.tv_yz, "field 'tvYz'", TextView.class);
    target.tvBq = finder.findRequiredViewAsType(source, R.id.tv_bq, "field 'tvBq'", TextView.class);
    target.tvJj = finder.findRequiredViewAsType(source, R.id.tv_jj, "field 'tvJj'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_ask_question, "field 'btnAskQuestion' and method 'onClick'");
    target.btnAskQuestion = finder.castView(view, R.id.btn_ask_question, "field 'btnAskQuestion'", Button.class);
    view2131558648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onClick'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'", Button.class);
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvYz = null;
    target.tvBq = null;
    target.tvJj = null;
    target.btnAskQuestion = null;
    target.sendMessage = null;

    // Removing the listeners stops the views from keeping references to the activity through their
    // click handlers.
    view2131558596.setOnClickListener(null);
    view2131558596 = null;
    view2131558648.setOnClickListener(null);
    view2131558648 = null;
    view2131558649.setOnClickListener(null);
    view2131558649 = null;

    this.target = null;
  }
}
