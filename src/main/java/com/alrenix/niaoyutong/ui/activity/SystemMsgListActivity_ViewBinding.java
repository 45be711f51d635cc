/*
 * Binds the sys_msg_list RecyclerView of SystemMsgListActivity to its recyclerView field and nulls
 * the field on unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class SystemMsgListActivity_ViewBinding<T extends SystemMsgListActivity> implements Unbinder {
  protected T target;

  public SystemMsgListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view id and the field name differ; the message string names the field for the error
    // raised when the view is missing.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.sys_msg_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
