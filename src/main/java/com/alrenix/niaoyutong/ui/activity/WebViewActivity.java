/*
 * Shows one of two bundled HTML pages in a WebView, with a matching title: the privacy policy when
 * the "type" extra is 1, and the disclaimer page otherwise. A progress dialog appears at the start
 * and is dismissed when the page finishes, and network images stay blocked until then. Back, from
 * the title bar or the system key, closes the screen through AppStackUtils.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wb_info)
    WebView wbInfo;
    Intent intent;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        CustomProgress.showProgress(this, "加载中...", false, null);
        // The disclaimer title is the default; it is replaced only when the "type" extra is 1, and
        // a missing extra or any other value keeps it.
        String title = getString(R.string.disclaimer);
        intent = getIntent();
        if (intent.hasExtra("type")) {
            if (intent.getIntExtra("type", -1) == 1) {
                title = getString(R.string.privacy_policy);
            } else {
                title = getString(R.string.disclaimer);
            }
        }
        new Titlebulder(this).setTitleName(title).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        WebSettings webSettings = wbInfo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // Network images are held back until the page has loaded, and onPageFinished below allows
        // them again.
        webSettings.setBlockNetworkImage(true);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress dialog shown at the start is dismissed only here, once the page has
                // finished loading.
                CustomProgress.dissmiss();
                // 通过设置WebSettings，取消图片的屏蔽加载
                view.getSettings().setBlockNetworkImage(false);
            }
        };
        wbInfo.setWebViewClient(client);
        if (intent.hasExtra("type")) {
            // The page follows the same rule as the title: a "type" of 1 loads the privacy policy
            // file, and any other value loads the disclaimer page.
            String url = intent.getIntExtra("type", -1) == 1 ? "file:///android_asset/nyt_yszc.html" : "file:///android_asset/nty_profile.html";
            wbInfo.loadUrl(url);
        } else {
            // With no "type" extra, the disclaimer page loads, matching the default title.
            wbInfo.loadUrl("file:///android_asset/nty_profile.html");
        }
    }

    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

}
