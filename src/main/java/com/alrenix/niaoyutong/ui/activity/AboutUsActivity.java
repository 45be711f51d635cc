/*
 * Shows the about-us screen. It appends the app's version name to the version label and builds a
 * title bar. The left arrow and the system back key both go through back(), which removes the
 * activity via AppStackUtils rather than the default finish. The right text opens WebViewActivity
 * with a type value of 1 for the privacy-policy link.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;

public class AboutUsActivity extends BaseActivity{

    /**
     * Filled by ButterKnife.bind in initAfter and null before that call.
     */
    @BindView(R.id.version_name)
    TextView versionName;
    
    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.about_us))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Routes through back() so the arrow and the system back key leave the
                        // same way.
                        back();
                    }
                })
                .setRightText(R.string.privacy_policy)
                .setRightTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        // Sent to WebViewActivity under the key "type" together with the
                        // privacy-policy label; changing the key or value changes what that screen
                        // receives.
                        b.putInt("type", 1);
                        openActivity(WebViewActivity.class, b);
                    }
                });
        // Appends instead of replacing, so the label text from the layout stays as a prefix before
        // the version name; calling initAfter again would append the name a second time.
        versionName.setText(versionName.getText().toString() + BaseApplication.getVerName(this));
    }

    /**
     * Shared exit for the title arrow and the back key, removing this activity through the
     * AppStackUtils singleton.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    /**
     * Replaces the default finish so the system back key takes the same AppStackUtils route as the
     * title arrow.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
