/*
 * Fills the view fields of a ForgetPwdActivity and routes clicks on the area-code view, the
 * get-code button and the submit button to its onClick. Each clickable view is found as a plain
 * view, cast to the field's type, kept in a private field and given a debouncing listener. The
 * private fields let unbind remove those listeners after it clears the target's fields. A second
 * unbind fails because the target reference is already null.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

/**
 * 忘记密码
 */
public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View zoneNumView;
    private View getVerifyView;
    private View registView;

    public ForgetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The description names both the field and the method, so a missing view reports what
        // needed it.
        View view = finder.findRequiredView(source, R.id.tv_zone_num, "field 'tv_zone_num' and method 'onClick'");
        target.tv_zone_num = finder.castView(view, R.id.tv_zone_num, "field 'tv_zone_num'", TextView.class);
        zoneNumView = view;
        // The debouncing wrapper drops clicks that follow an accepted one too quickly, then passes
        // the view to the target's onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.etLoginPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        view = finder.findRequiredView(source, R.id.btn_get_verify, "field 'btnGetVerify' and method 'onClick'");
        target.btnGetVerify = finder.castView(view, R.id.btn_get_verify, "field 'btnGetVerify'", Button.class);
        getVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.etLoginPwd = finder.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'", Button.class);
        registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_zone_num = null;
        target.etLoginPhone = null;
        target.etVerifyCode = null;
        target.btnGetVerify = null;
        target.etLoginPwd = null;
        target.btnRegist = null;

        zoneNumView.setOnClickListener(null);
        zoneNumView = null;
        getVerifyView.setOnClickListener(null);
        getVerifyView = null;
        registView.setOnClickListener(null);
        registView = null;

        this.target = null;
    }
}
