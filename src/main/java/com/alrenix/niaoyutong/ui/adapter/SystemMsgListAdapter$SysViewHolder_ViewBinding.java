/*
 * Finds the title, content and status text views of a system-message row by id and stores them in
 * the holder; unbind nulls them again.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class SystemMsgListAdapter$SysViewHolder_ViewBinding<T extends SystemMsgListAdapter.SysViewHolder> implements Unbinder {
  protected T target;

  public SystemMsgListAdapter$SysViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or is not a TextView.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.msgStatus = finder.findRequiredViewAsType(source, R.id.msg_status, "field 'msgStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.msgStatus = null;

    this.target = null;
  }
}
