/*
 * Lets a user who signed in with WeChat attach a phone number: they pick a country code, request
 * an SMS code, enter the code and a password, then register. A successful registration saves the
 * returned account data to preferences and logs into the chat server. Only after that login
 * finishes is the progress dialog dismissed and the login screens closed. A 90-second timer blocks
 * repeat code requests, a text watcher gates the register button, and a handler carries a
 * chat-login failure back so the screen can close.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.db.DemoDBManager;
import com.alrenix.niaoyutong.model.RegistData;
import com.alrenix.niaoyutong.model.callback.RegistDataCallback;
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

/**
 * 绑定手机号
 */

public class NewWxBindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_zone_num)
    TextView tv_zone_num;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.btn_regist)
    Button btnRegist;

    /**
     * Set only when the get-code button is pressed, and reused as the mobile number when
     * registering.
     */
    private String loginPhone;
    /**
     * WeChat identifier from the starting intent; it is sent as openid when registering.
     */
    private String wx_openid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_wx_bind_phone;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        wx_openid = getIntent().getStringExtra("wx_openid");
        LogUtils.e("wx_openid:" + wx_openid);
        new Titlebulder(this)
                .setTitleName(getString(R.string.bind_phone))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppStackUtils.getInstance().killActivity(NewWxBindPhoneActivity.this);
                    }
                });
        // Starts disabled; the watcher tw enables it once all three fields are long enough.
        btnRegist.setEnabled(false);
        etLoginPhone.addTextChangedListener(tw);
        etVerifyCode.addTextChangedListener(tw);
        etLoginPwd.addTextChangedListener(tw);
    }

    @OnClick({R.id.btn_get_verify, R.id.btn_regist,R.id.tv_zone_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zone_num:{
                Intent intent = new Intent(this, CountryActivity.class);
                // Request code 200 is matched in onActivityResult to read back the chosen country
                // number.
                startActivityForResult(intent, 200);
            }
                break;
            case R.id.btn_get_verify:
                loginPhone = etLoginPhone.getText().toString();
                // This is only a length check: six or more characters starts the lock and sends
                // the request, while "12345" only shows a toast.
                if (loginPhone.length() >= 6) {
                    // The timer starts before the request so the button locks at once; getVerify
                    // cancels it on a network error.
                    timer.start();
                    getVerify(loginPhone,tv_zone_num.getText().toString());
                } else {
                    showToast("输入号码 格式有误");
                }
                break;
            case R.id.btn_regist:
                showToast("微信注册");
                // Sends the zone text, the phone captured when the code was requested and the
                // password; postRegistWx reads the verify code itself.
                postRegistWx(tv_zone_num.getText().toString(),loginPhone, etLoginPwd.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the zone text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    LogUtils.e(data.getStringExtra("countryNumber"));
                    tv_zone_num.setText(data.getStringExtra("countryNumber"));
                    break;
            }

        }
    }

    public void postRegistWx(String area_code,final String mobile, String pwd) {
        // On success this dialog stays up until loginIM's callback dismisses it; only the error
        // paths below close it directly.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_wx_register))
                .addParams("openid", wx_openid)
                .addParams("mobile_area_code", area_code)
                .addParams("mobile", mobile)
                .addParams("password", pwd)
                .addParams("code", etVerifyCode.getText().toString())
                .build()
                .execute(new RegistDataCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("注册微信：", e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(RegistData response, int id) {
                        // On code 200 every account field is saved before the chat login starts,
                        // so the stored credentials match the ones used for loginIM.
                        if (response.getCode() == 200) {
                            SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone), mobile);
                            SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone_area), area_code);
                            SPUtil.put(getApplicationContext(), getString(R.string.db_userbean), response.getData());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_nick_name), response.getData().getNick_name());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_uid), response.getData().getUid());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_avatar_file), response.getData().getAvatar_file());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_hx_userid), response.getData().getHx_id());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_hx_pwd), response.getData().getHx_pass());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_token), response.getData().getToken());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_logingchange), true);
                            SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), response.getData().getVerified());

                            // Set before loginIM because its success callback sends this nickname
                            // to the chat server.
                            BaseApplication.currentUserNick = response.getData().getNick_name();
                            loginIM(response.getData().getHx_id(), response.getData().getHx_pass());
                        } else {
                            CustomProgress.dissmiss();
                            showToast(response.getMessage());
                        }
                    }
                });
    }


    // 发送验证码---------------
    public void getVerify(String mobile,String area_code) {
        // The reply only matters when it fails: a non-200 code shows the server's message, and
        // success says nothing.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_verify))
                .addParams("mobile", mobile)
                .addParams("mobile_area_code", area_code)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("获取验证码：", e.getMessage());
                        // Cancelling and then calling onFinish directly re-enables the button at
                        // once so the user can retry.
                        timer.cancel();
                        timer.onFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("获取验证码：");
                        JSONObject jo;
                        try {
                            jo = new JSONObject(response);
                            // The code is compared as a string; getString turns a JSON number 200
                            // into "200", so that also counts as success.
                            if (!jo.getString("code").equals("200")) {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the user sees nothing.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 登录环信
     *
     * @param userName
     * @param impassword
     */
    public void loginIM(String userName, String impassword) {
        // Local state is reset before the SDK login, in this order: the database is closed, then
        // the current user name is set to the new id.
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(userName);
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(userName, impassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                CustomProgress.dissmiss();
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                // Groups and conversations are loaded before the nick update and before the
                // screens close.
                EMClient.getInstance().chatManager().loadAllConversations();

                Log.d("main", "登录聊天服务器成功！");

                // A failed nick update is only logged, and login still counts as done.
                boolean updatenick = EMClient.getInstance()
                        .updateCurrentUserNick(BaseApplication.currentUserNick);
                if (!updatenick) {
                    Log.e("RegisterActivity", "update current user nick fail");
                }
                // db_isloging is written only here, after chat login succeeds, unlike the account
                // fields saved in postRegistWx.
                SPUtil.put(getApplicationContext(), getString(R.string.db_isloging), true);
                back();

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                CustomProgress.dissmiss();
                Log.d("main", "登录聊天服务器失败！");
                // The failure is passed as message 1 to the handler, which shows the toast and
                // closes this screen.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 90,000 ms in total with a tick every 1,000 ms; for example, 45,300 ms left shows "45秒后可重发".
     */
    private CountDownTimer timer = new CountDownTimer(90 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick so it stays locked for the whole
            // countdown.
            btnGetVerify.setEnabled(false);
            btnGetVerify.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Also called by hand from getVerify's error path, not only when the time runs out.
            btnGetVerify.setEnabled(true);
            btnGetVerify.setText("获取验证码");
        }
    };

    /**
     * All three fields share this watcher; any change rechecks every field, not only the one
     * edited.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Register is enabled only when the phone has at least 6, the code at least 4 and the
            // password at least 6 characters; an 11-digit phone with a 3-digit code keeps it
            // disabled.
            if (etLoginPhone.getText().toString().length() >= 6) {
                if (etVerifyCode.getText().toString().length() >= 4 && etLoginPwd.getText().toString().length() >= 6) {
                    btnRegist.setEnabled(true);
                } else {
                    btnRegist.setEnabled(false);
                }
            } else {
                btnRegist.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Created while the activity is being constructed, so messages run on that thread's looper
     * instead of inside the chat callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("登录聊天服务器失败！");
                    // Only message 1 is acted on; any other value is consumed and ignored because
                    // true is returned.
                    AppStackUtils.getInstance().killActivity(NewWxBindPhoneActivity.this);
                    break;
            }
            return true;
        }
    });

    /**
     * Closes the login screen as well as this one, so a finished registration does not land back
     * on login.
     */
    public void back() {
        // 销毁登录注册界面
        AppStackUtils.getInstance().killNoPendActivity(LoginActivity.class);
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Closes through AppStackUtils instead of the default back handling.
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick touches the button after the screen is gone.
        timer.cancel();
    }
}
