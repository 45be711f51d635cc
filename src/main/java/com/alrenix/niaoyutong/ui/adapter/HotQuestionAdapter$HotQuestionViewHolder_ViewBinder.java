/*
 * Butter Knife entry point for the hot-question row holder; bind only constructs the matching
 * ViewBinding, which assigns the holder's views and serves as its Unbinder.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotQuestionAdapter$HotQuestionViewHolder_ViewBinder
    implements ViewBinder<HotQuestionAdapter.HotQuestionViewHolder>
{

    @Override
    public Unbinder bind(Finder finder, HotQuestionAdapter.HotQuestionViewHolder target, Object source)
    {
        return new HotQuestionAdapter$HotQuestionViewHolder_ViewBinding<>(target, finder, source);
    }
}
