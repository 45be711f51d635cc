/*
 * Runs the password-recovery screen: the user picks an area code, requests an SMS code, then
 * submits phone, code and new password. A text watcher keeps the submit button disabled until all
 * three fields are long enough, and a 90-second countdown locks the resend button after each code
 * request. A successful reset reply is saved to shared preferences as the logged-in user, and the
 * chat client then logs in with the returned chat id and password. Only when that login succeeds
 * are the login screen and this screen closed, and the loading dialog stays up until whichever
 * step ends the flow.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.Activity;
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
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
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
    @BindView(R.id.tv_zone_num)
    TextView tv_zone_num;
    /**
     * Captured when the get-code button is pressed; the submit reuses this value rather than
     * rereading the phone field.
     */
    private String loginPhone;

    /**
     * 倒计时
     */
    private CountDownTimer timer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerify.setEnabled(false);
            btnGetVerify.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
        @Override
        public void onFinish() {
            btnGetVerify.setEnabled(true);
            btnGetVerify.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        //设置标题
        new Titlebulder(this).setTitleName(getString(R.string.get_pwd))
                             .setLeftImage(R.mipmap.icon_back)
                             .setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStackUtils.getInstance().killActivity(ForgetPwdActivity.this);
            }
        });
        // Starts disabled because all fields are empty; the shared watcher re-evaluates it after
        // each edit in any of the three fields.
        btnRegist.setEnabled(false);
       //给文本框添加监听
        etLoginPhone.addTextChangedListener(textWatcher);
        etVerifyCode.addTextChangedListener(textWatcher);
        etLoginPwd.addTextChangedListener(textWatcher);
    }
    /**
     * 找回密码
     * @param mobile
     * @param area_code
     * @param pwd
     * @param code
     */
    public void postFindPwd(final String mobile, String area_code, final String pwd, String code) {
        // The dialog cannot be cancelled and is left open on a 200 reply; loginIM dismisses it
        // when the chat login finishes.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_find_password))
                   .addParams("mobile", mobile)
                   .addParams("mobile_area_code", area_code)
                   .addParams("code", code)
                   .addParams("password", pwd)
                   .build()
                   .execute(new RegistDataCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                LogUtils.e("注册：",e.getMessage());
                showToast(e.getMessage());
            }
            @Override
            public void onResponse(RegistData response, int id) {
                // On success the returned user record replaces the stored login state: phone and
                // area code, user bean, nick, uid, avatar, chat id and password, token and
                // verification flag. The in-memory nick is set before loginIM because its success
                // callback pushes that value to the chat server.
                if (response.getCode() == 200) {
                    SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone), mobile);//绑定的手机
                    SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone_area), area_code);//绑定的手机区号
                    SPUtil.put(getApplicationContext(), getString(R.string.db_userbean), response.getData());//设置用户信息
                    SPUtil.put(getApplicationContext(), getString(R.string.db_nick_name), response.getData().getNick_name());//设置昵称
                    SPUtil.put(getApplicationContext(), getString(R.string.db_uid), response.getData().getUid());//设置uid
                    SPUtil.put(getApplicationContext(), getString(R.string.db_avatar_file), response.getData().getAvatar_file());//头像路径
                    SPUtil.put(getApplicationContext(), getString(R.string.db_hx_userid), response.getData().getHx_id());//设置hxid
                    SPUtil.put(getApplicationContext(), getString(R.string.db_hx_pwd), response.getData().getHx_pass());//设置hx密码
                    SPUtil.put(getApplicationContext(), getString(R.string.db_token), response.getData().getToken());//设置token
                    SPUtil.put(getApplicationContext(), getString(R.string.db_logingchange), true);
                    SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), response.getData().getVerified());
                    BaseApplication.currentUserNick = response.getData().getNick_name();
                    loginIM(response.getData().getHx_id(), response.getData().getHx_pass());
                } else {
                    CustomProgress.dissmiss();
                    showToast(response.getMessage());
                }
            }
        });
    }
    /**
     * 获取验证码
     * @param mobile
     * @param area_code
     */
    public void getVerify(String mobile, String area_code) {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(),R.string.url_get_verify))
                   .addParams("mobile", mobile)
                   .addParams("mobile_area_code",area_code)
                   .addParams("type", "2") //   2.找回密码
                   .build()
                   .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                // A failed request stops the countdown that onClick started before sending.
                timer.cancel();
            }
            @Override
            public void onResponse(String response, int id) {
                CustomProgress.dissmiss();
                LogUtils.e("获取验证码：" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // The server code is compared as a string: a non-200 reply shows its message,
                    // a 200 reply shows nothing, and a body without these keys only prints the
                    // exception.
                    if (!jo.getString("code").equals("200")) {
                        showToast(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tv_zone_num, R.id.btn_regist, R.id.btn_get_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zone_num:
                // Request code 200 ties the picker's result to onActivityResult, which puts its
                // countryNumber extra into the area-code view.
                Intent intent = new Intent(ForgetPwdActivity.this, CountryActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.btn_get_verify:
                loginPhone = etLoginPhone.getText().toString();
                // Six characters is the same phone minimum the watcher uses; for example, 5 digits
                // only shows a format toast and sends nothing.
                if (loginPhone.length() >= 6) {
                    timer.start();
                    getVerify(loginPhone, tv_zone_num.getText().toString());
                } else {
                    showToast("输入号码 格式有误");
                }
                break;
            case R.id.btn_regist:
                postFindPwd(loginPhone, tv_zone_num.getText().toString(), etLoginPwd.getText().toString(), etVerifyCode.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the area code unchanged, and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    LogUtils.e(data.getStringExtra("countryNumber"));
                    tv_zone_num.setText(data.getStringExtra("countryNumber"));
                    break;
            }
        }
    }

    /**
     * 登录聊天服务器
     *
     * @param userName
     * @param impassword
     */
    public void loginIM(String userName, String impassword) {
        // The local database is closed and the current user name replaced before logging in as the
        // user returned by the reset.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(userName);
        LogUtils.e("hx_id" + userName);
        //登陆环信服务器
        EMClient.getInstance().login(userName, impassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                CustomProgress.dissmiss();
                // Groups and conversations are loaded into the chat client right after login. The
                // nick is then pushed, and a failure there is only logged and does not stop the
                // flow.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                // 更新当前用户的nickname
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick);
                if (!updatenick) {
                    Log.e("RegisterActivity", "update current user nick fail");
                }
                // The session is marked logged in only after the chat login succeeds, and then
                // both screens are closed.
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
                // The failure toast and close go through the handler, which was built with the
                // activity, so they run on that thread's looper.
                handler.sendEmptyMessage(1);
            }
        });
    }

    public void back() {
        AppStackUtils.getInstance().killNoPendActivity(LoginActivity.class);
        AppStackUtils.getInstance().killActivity(ForgetPwdActivity.this);
    }

    /**
     * 关闭本页面
     */
    @Override
    public void onBackPressed() {
        // Does not call super; the activity stack helper closes this screen instead.
        AppStackUtils.getInstance().killActivity(ForgetPwdActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the button of a destroyed screen.
        timer.cancel();
    }

    /**
     * 根据输入内容控制提交按钮状态
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enabled only when phone ≥ 6, code ≥ 4 and password ≥ 6 characters; for example, a
            // 7-digit phone, a 3-digit code and an 8-character password stay disabled because of
            // the code.
            if (etLoginPhone.getText().toString().length()  >=  6) {
                //获取是否能显示注册按钮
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
     * 自定义Handler
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only what 1, sent by loginIM on chat login failure, is acted on; every message is
            // reported as handled.
            switch (message.what) {
                case 1:
                    showToast("登录聊天服务器失败！");
                    AppStackUtils.getInstance().killActivity(ForgetPwdActivity.this);
                    break;
            }
            return true;
        }
    });
}
