/*
 * Factory for BindPayWayActivity bindings: bind hands the target, finder and source to a new
 * BindPayWayActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPayWayActivity_ViewBinder implements ViewBinder<BindPayWayActivity> {
    @Override
    public Unbinder bind(Finder finder, final BindPayWayActivity target, Object source) {
        return new BindPayWayActivity_ViewBinding<>(target, finder, source);
    }
}
