/*
 * Binds MainXxFragment's conversation list and error-item frame from its layout, and releases both
 * on unbind.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hyphenate.easeui.widget.EaseConversationList;
import com.alrenix.niaoyutong.R;

public class MainXxFragment_ViewBinding<T extends MainXxFragment> implements Unbinder {
  protected T target;

  public MainXxFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required: if either id is missing or holds a different view class, binding
    // throws.
    target.conversationListView = finder.findRequiredViewAsType(source, R.id.message_list, "field 'conversationListView'", EaseConversationList.class);
    target.errorItemContainer = finder.findRequiredViewAsType(source, R.id.fl_error_item, "field 'errorItemContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the stored target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conversationListView = null;
    target.errorItemContainer = null;

    this.target = null;
  }
}
