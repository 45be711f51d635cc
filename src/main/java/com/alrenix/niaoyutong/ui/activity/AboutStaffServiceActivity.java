/*
 * Shows a static staff-service information screen: it hands its layout id to BaseActivity and, in
 * initAfter, binds views and builds a title bar whose back arrow closes the screen.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.view.Titlebulder;

public class AboutStaffServiceActivity extends BaseActivity{

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_staff_service;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Bind first so any injected views exist before the title bar setup that follows.
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.about_staff_service))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plain finish() here, whereas the about-us screen leaves through
                        // AppStackUtils.
                        finish();
                    }
                });
    }
}
