/*
 * Factory for FilterLabelsListActivity bindings: bind hands the target, finder and source to a new
 * FilterLabelsListActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FilterLabelsListActivity_ViewBinder implements ViewBinder<FilterLabelsListActivity> {
    @Override
    public Unbinder bind(Finder finder, final FilterLabelsListActivity target, Object source) {
        return new FilterLabelsListActivity_ViewBinding<>(target, finder, source);
    }
}
