/*
 * Shows the splash screen: it fades in the logo, registers the device with XG push and starts the
 * push service. If a login flag is stored, it also reports the push token to the server. onStart
 * then launches one background thread that keeps the splash up for about two seconds, loading
 * EMClient groups and conversations first when DemoHelper reports a login. The thread then opens
 * either the translator home or the user home, chosen by a stored preference, and closes the
 * splash. The startup field keeps this thread from starting twice, and the isFinishing checks stop
 * it from opening a home screen after Back.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Also the budget that the logged-in path subtracts its loading time from; for example, 700 ms
     * of loading leaves a 1300 ms sleep.
     */
    private static final int sleepTime = 2000; // 闪屏时间2秒

    /** The startup thread; onStart starts it once, so a return to the splash opens no second home. */
    Thread startup;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR); // 设置屏幕方向
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏

        //给启动界面添加动画
        Animation myAnimation_Alpha = new AlphaAnimation(0.3f, 1.0f);
        // The logo fades from 30% to full opacity over 1.5 s, inside the 2 s the splash stays up.
        myAnimation_Alpha .setDuration(1500);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_log);
        ll.startAnimation(myAnimation_Alpha);

        //信鸽推送
        XGPushConfig.enableDebug(this,true);
        LogUtils.e("xg_token:"+XGPushConfig.getToken(getApplicationContext()));
        // Registration is asynchronous. The callbacks only log the outcome and do not hold up the
        // rest of startup.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtils.e("注册成功，设备token为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtils.e("注册失败：");
                LogUtils.e("注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        Intent service = new Intent(getApplicationContext(), XGPushService.class);
        getApplication().startService(service);
        //更新最后登录时间
        if ((boolean)SPUtil.get(getApplicationContext(),getString(R.string.db_isloging),false)){
            updateOnlineTime(XGPushConfig.getToken(getApplicationContext()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible; returning here keeps one startup
        // thread per activity instance.
        if (startup != null) {
            return;
        }

        startup = new Thread(new Runnable() {
            public void run() {
                // This runs off the main thread, so neither the loading nor the sleep blocks the
                // UI.
                if (DemoHelper.getInstance().isLoggedIn()) {
                    long start = System.currentTimeMillis();
                    // ** 免登陆情况 加载所有本地群和回话
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // Sleeping only for the remainder keeps the splash to about two seconds
                    // overall. If loading took 2500 ms, the difference is negative and no sleep
                    // happens.
                    long costTime = System.currentTimeMillis() - start;
                    if (sleepTime - costTime  > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Back closed the splash meanwhile, so no home screen opens.
                    if (isFinishing()) {
                        return;
                    }
                    // The stored page preference picks the home screen: true opens
                    // MainTranslatorActivity, and false or the default opens MainUserActivity.
                    if ((boolean)SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage),false)){
                        openActivity(MainTranslatorActivity.class);
                    } else {
                        openActivity(MainUserActivity.class);
                    }
                } else {
                    // Without a login there is nothing to load, so the full two seconds are slept.
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                    if (isFinishing()) {
                        return;
                    }
                    if ((boolean)SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage),false)){
                        openActivity(MainTranslatorActivity.class);
                    } else {
                        openActivity(MainUserActivity.class);
                    }
                }
                // Reached after either home screen opens, so the splash removes itself. It is
                // skipped when an isFinishing check returns early.
                back();
            }
        });
        startup.start();
    }

    /**
     * 更新用户最后在线时间
     */
    public void updateOnlineTime(String token){
        // Posts the session token read from preferences, or an empty string if none is stored,
        // together with the push token the caller passes.
        LogUtils.e("xg_token2:"+token);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_update_user_last_time))
                .addParams("token",(String)SPUtil.get(getApplicationContext(),getString(R.string.db_token),""))
                .addParams("xg_token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // Code 200 needs no action. 40001 means the session is invalid, so the
                            // stored preferences are cleared and the user is told to log in again.
                            // Any other code shows the server's message.
                            if (jo.getInt("code") == 200) {

                            } else if (jo.getInt("code") == 40001) {
                                SPUtil.clear(getApplicationContext());
                                showToast("用户登录失效，请重新登录");
                            } else {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or has no code field, is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getVersion() {
        return EMClient.getInstance().getChatConfig().getVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both the Back key and the end of the startup thread close the splash here, through
     * AppStackUtils.killActivity.
     */
    public void back(){
        AppStackUtils.getInstance().killActivity(this);
    }


    /**
     * Back also goes through back(), and the startup thread's isFinishing checks depend on that to
     * skip opening a home screen.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
