/*
 * Looks up five views in a translator list row by resource id and stores each one in the matching
 * YYViewHolder field, checking its type. unbind nulls those five fields and then clears target, so
 * a second call throws IllegalStateException. No click listeners are bound here, so there is
 * nothing to detach.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FindTranslatorListAdapter$YYViewHolder_ViewBinding<T extends FindTranslatorListAdapter.YYViewHolder> implements Unbinder {
  protected T target;

  public FindTranslatorListAdapter$YYViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The holder field is called name, but it is filled from the tv_name view; the id decides
    // which view is bound, not the field name.
    target.name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.tvZan = finder.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.flowlayoutTag = finder.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
    target.flowlayoutYztag = finder.findRequiredViewAsType(source, R.id.flowlayout_yztag, "field 'flowlayoutYztag'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard depends on target having been cleared at the end of an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeader = null;
    target.name = null;
    target.tvZan = null;
    target.flowlayoutTag = null;
    target.flowlayoutYztag = null;

    this.target = null;
  }
}
