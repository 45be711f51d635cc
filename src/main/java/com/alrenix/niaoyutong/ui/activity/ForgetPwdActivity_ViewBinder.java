/*
 * Butter Knife binder for ForgetPwdActivity: bind builds the view binding, which finds the views
 * and attaches click handlers, and returns it so the caller can unbind later.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 找回密码页面绑定监听
 */
public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
    @Override
    public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
        return new ForgetPwdActivity_ViewBinding<>(target, finder, source);
    }
}
