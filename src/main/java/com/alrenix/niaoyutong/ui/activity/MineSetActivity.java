/*
 * Shows the phone number saved at login and ends the user's session. The logout button clears
 * Glide's disk cache on a new thread and its memory cache on the calling thread, then posts the
 * stored token to the logout URL. Network errors and replies that fail to parse only close the
 * dialog (an error also shows a toast), so in those cases the user stays logged in and the screen
 * stays open. Any reply that parses leads on to a chat logout.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineSetActivity extends BaseActivity {
    @BindView(R.id.tv_bindphone)
    TextView tvPhone;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.set))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
        // Shows the phone stored under db_bind_phone by either login path. If none is stored, it
        // shows an empty string.
        tvPhone.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_bind_phone), ""));
    }

    @OnClick(R.id.btn_logout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // Only btn_logout is bound to this handler, so this is the one case that runs.
                postLoginout();
                //清除缓存
                break;
        }
    }

    /*
    *   磁盘缓存的清除
    *
    * */
    public void postLoginout() {
        //磁盘缓存
        new Thread(new Runnable()
        {

            // Glide's clearDiskCache must not run on the main thread, so it gets its own thread.
            // clearMemory, which follows, has to run on the main thread. Nothing waits for the
            // disk clear before the logout request is sent.
            @Override
            public void run()
            {
                Glide.get(getApplicationContext()).clearDiskCache();
            }
        }).start();
        //内存缓存
        Glide.get(this).clearMemory();

        CustomProgress.showProgress(this, getString(R.string.loding), false, null);

        // Sends the token saved at login, or an empty string if none is stored.
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_logout))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before parsing, so a JSONException cannot leave it
                        // on screen.
                        CustomProgress.dissmiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            // On code 200 the chat logout is started here only; when it succeeds
                            // it clears preferences and closes the screen.
                            if (jo.getInt("code") == 200) {

                                DemoHelper.getInstance().logout(true, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        LogUtils.e("MineSetActivity", "logout: onSuccess");
                                        // Clears the stored preferences, including the token sent
                                        // above, and only then closes the screen.
                                        SPUtil.clear(getApplicationContext());
                                        back();
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                        LogUtils.e("MineSetActivity", "logout: onProgress" + progress);

                                    }

                                    @Override
                                    public void onError(int code, String error) {
                                        // A failed chat logout is only logged. Preferences are
                                        // kept and the screen stays open.
                                        LogUtils.e("MineSetActivity", "logout: onSuccess");

                                    }
                                });
                                // Returning here keeps the second logout call below from also
                                // running for code 200.
                                return;
                            } else {
                                // The server's refusal message is shown, then execution falls
                                // through to the local logout.
                                showToast(jo.getString("message"));

                            }
                            // Runs for non-200 codes, so the local session is ended even when the
                            // server refuses.
                            DemoHelper.getInstance().logout(true, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.e("MineSetActivity", "logout: onSuccess");
                                    SPUtil.clear(getApplicationContext());
                                    back();
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                    LogUtils.e("MineSetActivity", "logout: onProgress" + progress);

                                }

                                @Override
                                public void onError(int code, String error) {
                                    LogUtils.e("MineSetActivity", "logout: onSuccess");

                                }
                            });
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks code or message is only printed.
                            // No logout runs, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The back key uses the same exit as a successful logout.
        back();
    }

    /**
     * back
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }
}
