/*
 * Butter Knife entry point for the interpreter row holder; bind only constructs the matching
 * ViewBinding, which also acts as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MianYYAdapter$YYViewHolder_ViewBinder
    implements ViewBinder<MianYYAdapter.YYViewHolder>
{

    @Override
    public Unbinder bind(Finder finder, MianYYAdapter.YYViewHolder target, Object source)
    {
        return new MianYYAdapter$YYViewHolder_ViewBinding<>(target, finder, source);
    }
}
