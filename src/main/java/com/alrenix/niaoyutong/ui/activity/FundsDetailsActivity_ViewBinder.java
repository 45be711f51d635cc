/*
 * Butter Knife binder for FundsDetailsActivity: bind creates its view binding for the given source
 * and returns it as the Unbinder the caller keeps to release the views later.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 资金明细页面按钮绑定监听
 */
public final class FundsDetailsActivity_ViewBinder implements ViewBinder<FundsDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, FundsDetailsActivity target, Object source) {
        return new FundsDetailsActivity_ViewBinding<>(target, finder, source);
    }
}
