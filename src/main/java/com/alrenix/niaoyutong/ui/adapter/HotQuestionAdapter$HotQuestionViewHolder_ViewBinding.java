/*
 * Connects the eight widget fields of a hot-question row holder to views found in the row layout,
 * and later releases them. The constructor does every lookup at once; unbind clears the same
 * fields and the stored target, so a binding can be cleared only once.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class HotQuestionAdapter$HotQuestionViewHolder_ViewBinding<T extends HotQuestionAdapter.HotQuestionViewHolder>
    implements Unbinder
{

    protected T target;

    public HotQuestionAdapter$HotQuestionViewHolder_ViewBinding(T target, Finder finder, Object source)
    {
        this.target = target;
        // Each lookup is required: if the id is missing or the view is not of the requested class,
        // the finder fails and names the quoted field in its message.
        target.tvTitleTag = finder.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tvTitleTag'", TextView.class);
        target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
        target.tvZan = finder.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvYzName = finder.findRequiredViewAsType(source, R.id.tv_yz_name, "field 'tvYzName'", TextView.class);
        target.tvQuestionDes = finder.findRequiredViewAsType(source, R.id.tv_question_des, "field 'tvQuestionDes'", TextView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvTitleTag = null;
        target.tvTitleContent = null;
        target.tvZan = null;
        target.tvTime = null;
        target.tvLevel = null;
        target.ivHeader = null;
        target.tvYzName = null;
        target.tvQuestionDes = null;
        // Dropping the target reference is what marks this binding as used up.
        this.target = null;
    }
}
