/*
 * Wires the eight view fields of an interpreter row holder, including two TagFlowLayout tag areas,
 * to views in the row layout, then releases them in unbind. All lookups happen in the constructor;
 * unbind nulls the same fields and the target, so a binding can be cleared only once.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MianYYAdapter$YYViewHolder_ViewBinding<T extends MianYYAdapter.YYViewHolder>
    implements Unbinder
{

    protected T target;

    public MianYYAdapter$YYViewHolder_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        // Each lookup is required: a missing id or a view of another class makes the finder fail,
        // naming the quoted field.
        target.llYyListItem = finder.findRequiredViewAsType(source, R.id.ll_yy_list_item, "field 'llYyListItem'", LinearLayout.class);
        target.name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvJs = finder.findRequiredViewAsType(source, R.id.tv_js, "field 'tvJs'", TextView.class);
        target.tvUpdateTime = finder.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
        target.flowlayoutTag = finder.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayoutTag'", TagFlowLayout.class);
        target.flowlayoutYztag = finder.findRequiredViewAsType(source, R.id.flowlayout_yztag, "field 'flowlayoutYztag'", TagFlowLayout.class);
        target.ivZwjs = finder.findRequiredViewAsType(source, R.id.iv_zwjs, "field 'ivZwjs'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llYyListItem = null;
        target.name = null;
        target.ivHeader = null;
        target.tvJs = null;
        target.tvUpdateTime = null;
        target.flowlayoutTag = null;
        target.flowlayoutYztag = null;
        target.ivZwjs = null;
        // Clearing the target is what makes any later unbind call throw.
        this.target = null;
    }
}
