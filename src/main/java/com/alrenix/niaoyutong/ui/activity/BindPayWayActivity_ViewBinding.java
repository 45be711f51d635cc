/*
 * Connects BindPayWayActivity's view fields to its layout. The constructor looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. It also
 * attaches a click listener to the OK button that calls target.onClick(). unbind reverses this by
 * nulling the fields and removing the listener, and may run only once per binding.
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

public class BindPayWayActivity_ViewBinding<T extends BindPayWayActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as cleared.
     */
    protected T target;

    /**
     * The OK button view, kept so unbind can detach its listener.
     */
    private View btnOkView;

    public BindPayWayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvAlpaynum = finder.findRequiredViewAsType(source, R.id.tv_alpaynum, "field 'tvAlpaynum'", TextView.class);
        target.tvAlpayName = finder.findRequiredViewAsType(source, R.id.tv_alpay_name, "field 'tvAlpayName'", TextView.class);
        target.etAlipaynum = finder.findRequiredViewAsType(source, R.id.et_alipaynum, "field 'etAlipaynum'", EditText.class);
        target.etAlipayName = finder.findRequiredViewAsType(source, R.id.et_alipayname, "field 'etAlipayName'", EditText.class);
        target.wxBindStatus = finder.findRequiredViewAsType(source, R.id.wx_bind_status, "field 'wxBindStatus'", TextView.class);
        // One lookup serves both the btnOk field and the click listener, and the description names
        // both uses for the error raised when the view is absent.
        View view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // The debouncing listener filters rapid repeat taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than clearing an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAlpaynum = null;
        target.tvAlpayName = null;
        target.etAlipaynum = null;
        target.etAlipayName = null;
        target.wxBindStatus = null;
        target.btnOk = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
