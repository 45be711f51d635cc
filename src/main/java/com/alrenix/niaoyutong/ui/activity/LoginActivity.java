/*
 * Signs a user in with a phone number, area code and password, or with a WeChat openid, and then
 * logs into the chat service using the credentials the server returns. On start, initAfter wires
 * the views and ends any chat session that is still active. onClick starts the password login or
 * the WeChat auth request, and onResume picks up an openid stored in preferences to run the WeChat
 * login. Both server logins save the returned user data to preferences, update the chat helper's
 * current user, and then call loginIM. On chat success, loginIM either closes this screen or opens
 * the main screen first.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.db.DemoDBManager;
import com.alrenix.niaoyutong.model.RegistData;
import com.alrenix.niaoyutong.model.WxLoginData;
import com.alrenix.niaoyutong.model.callback.RegistDataCallback;
import com.alrenix.niaoyutong.model.callback.WxLoginDataCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Holds the area code that is posted as mobile_area_code. Its text is replaced by the
     * countryNumber extra that CountryActivity returns under request code 200.
     */
    @BindView(R.id.tv_zone_num)
    TextView tv_zone_num;

    /**
     * Set from preferences in onResume just before postLoginWX runs. The 20000 branch of that
     * login reads it back to pass to NewWxBindPhoneActivity.
     */
    private String wx_openid;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }


    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.loging))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The button starts disabled, and textWatcher is the only thing that turns it on, so a
        // login cannot be posted before both fields have been typed into.
        btnLogin.setEnabled(false);
        loginPhone.addTextChangedListener(textWatcher);
        loginPwd.addTextChangedListener(textWatcher);
        // A chat session left over from an earlier user is logged out, and its success callback
        // clears all preferences. The login that follows therefore starts with no stored user
        // data.
        if (DemoHelper.getInstance().isLoggedIn()) {
            DemoHelper.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.e("MineSetActivity", "logout: onSuccess");
                    SPUtil.clear(getApplicationContext());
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
        }
    }
    @OnClick({R.id.tv_zone_num, R.id.btn_login, R.id.tv_reg, R.id.tv_lose_pwd, R.id.wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zone_num:
                Intent intent = new Intent(this, CountryActivity.class);
                // Request code 200 must match the case in onActivityResult, or the picked country
                // number is ignored.
                startActivityForResult(intent, 200);
                break;
            case R.id.btn_login:
                postLogin(loginPhone.getText().toString(), tv_zone_num.getText().toString(), loginPwd.getText().toString());
                break;
            case R.id.tv_reg:
                openActivity(RegistActivity.class);
                break;
            case R.id.tv_lose_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.wx_login:
                // The dialog is opened here, and sendWxAuthRequest closes it on both the installed
                // and the not-installed branch.
                CustomProgress.showProgress(this, "加载中...", false, null);

                sendWxAuthRequest();

                break;
        }
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read directly rather than through s, so the one watcher shared by
            // the two fields always judges them together. Example: phone "1" with password "12345"
            // keeps the button disabled, and typing a sixth password character enables it.
            if (loginPhone.getText().length() > 0 && loginPwd.getText().toString().length() >= 6) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces the zone text. A cancelled pick keeps the previous area code,
        // and data is read only in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    LogUtils.e(data.getStringExtra("countryNumber"));
                    tv_zone_num.setText(data.getStringExtra("countryNumber"));
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty wx_openid in preferences triggers the WeChat login. SPUtil.clear then wipes
        // the whole preference store, not just that key, so the next onResume finds no openid and
        // does not post the login again.
        if (StringUtils.isNotEmpty((String) SPUtil.get(getApplicationContext(), "wx_openid", ""))) {
            wx_openid = (String) SPUtil.get(getApplicationContext(), "wx_openid", "");
            SPUtil.clear(getApplicationContext());
            postLoginWX(wx_openid);
        }

    }

    /**
     * Created lazily by regToWx the first time the WeChat button is tapped, then reused for later
     * taps.
     */
    IWXAPI wxApi;

    private void sendWxAuthRequest() { //微信登陆
        if (wxApi == null) regToWx();

        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "niaoyutong";
            wxApi.sendReq(req);
            // The dialog closes as soon as the request is sent, without waiting for an answer.
            // This screen only learns an openid through preferences in onResume.
            CustomProgress.dissmiss();
        } else {
            LogUtils.showToast(this, "微信未安装");
            CustomProgress.dissmiss();
        }

    }

    private void regToWx() {
        // Creates the API object and registers the app id. This must happen before
        // isWXAppInstalled or sendReq, which is why sendWxAuthRequest calls it when wxApi is null.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 登录
     */
    public void postLogin(final String mobile, final String area_code, final String pwd) {

        // Posts username, mobile_area_code and password to the login URL. The dialog opened here
        // stays up on success until loginIM's callbacks close it.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);

        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_login))
                .addParams("username", mobile)
                .addParams("mobile_area_code", area_code)
                .addParams("password", pwd)
                .build()
                .execute(new RegistDataCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(RegistData response, int id) {
                        // Only code 200 counts as success. Any other code closes the dialog and
                        // shows the server message without saving anything.
                        if (response.getCode() == 200) {
                            // The phone and area code saved are the values the user typed. The
                            // whole data object goes under db_userbean, and db_logingchange is set
                            // to true.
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
                            SPUtil.put(getApplicationContext(),  getString(R.string.db_yy_type), response.getData().getVerified());

                            // The nickname is kept in BaseApplication.currentUserNick so that
                            // loginIM's success callback can push it to the chat server with
                            // updateCurrentUserNick.
                            BaseApplication.currentUserNick = response.getData().getNick_name();
                            // The current user name is set to the uid here, but loginIM sets it
                            // again to the hx id before the chat login starts.
                            DemoHelper.getInstance().setCurrentUserName(response.getData().getUid());
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserNick(response.getData().getNick_name());
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.getData().getAvatar_file());

                            // The chat login uses hx_id and hx_pass from the response. Its
                            // callbacks, not this method, close the dialog and decide whether the
                            // screen exits.
                            loginIM(response.getData().getHx_id(), response.getData().getHx_pass());
                        } else {
                            CustomProgress.dissmiss();
                            showToast(response.getMessage());
                        }
                    }
                });
    }


    /**
     * 聊天登录
     */
    public void loginIM(final String userName, final String impassword) {
        // reset current user name before login
        DemoDBManager.getInstance().closeDB();

        // The local chat database is closed before the current user name is switched to the chat
        // id that is logging in.
        DemoHelper.getInstance().setCurrentUserName(userName);
        LogUtils.e("hx_id" + userName);
        // call login method
        EMClient.getInstance().login(userName, impassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                CustomProgress.dissmiss();
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                Log.d("LoginActivity", "登录聊天服务器成功！");

                //更新current user的nickname
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick);
                // A failed nickname update is only logged, and the login still completes.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }


                // db_isloging is set only after the chat login succeeds. A server login whose chat
                // login fails leaves it unset, even though the user data above is already stored.
                SPUtil.put(getApplicationContext(), getString(R.string.db_isloging), true);
                // If another activity is below this one in the stack, this screen just closes;
                // otherwise MainUserActivity is opened first so the app is not left without a
                // screen. Example: opened from another screen, the count is 2 and back() runs
                // alone; opened as the only screen, the count is 1, so main is opened and then
                // this screen closes.
                if (AppStackUtils.getInstance().getActivityNums() > 1) {
                    back();
                } else {
                    openActivity(MainUserActivity.class);
                    back();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                CustomProgress.dissmiss();
                Log.e("main", "登录聊天服务器失败:" + code + "," + message);

                // The toast goes through handler, which was built on the thread that constructed
                // this activity, so it is shown there whichever thread calls onError.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Only message 1 shows the chat-login failure toast. Every message returns true, whatever its
     * what value.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("登录聊天服务器失败！");
                    break;
            }
            return true;
        }
    });

    /**
     * 登录
     */

    public void postLoginWX(final String wxopenid) {

        // Posts only the openid to the WeChat login URL. On success the stored fields match
        // postLogin, except that the phone and area code come from the response instead of user
        // input.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);

        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_wx_login))
                .addParams("openid", wxopenid)
                .build()
                .execute(new WxLoginDataCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WxLoginData response, int id) {
                        if (response.getCode() == 200) {
                            SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone), response.getData().getMobile());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_bind_phone_area), response.getData().getMobile_area_code());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_userbean), response.getData());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_nick_name), response.getData().getNick_name());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_uid), response.getData().getUid());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_avatar_file), response.getData().getAvatar_file());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_hx_userid), response.getData().getHx_id());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_hx_pwd), response.getData().getHx_pass());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_token), response.getData().getToken());
                            SPUtil.put(getApplicationContext(), getString(R.string.db_logingchange), true);
                            SPUtil.put(getApplicationContext(),  getString(R.string.db_yy_type), response.getData().getVerified());

                            BaseApplication.currentUserNick = response.getData().getNick_name();
                            DemoHelper.getInstance().setCurrentUserName(response.getData().getUid());
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserNick(response.getData().getNick_name());
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.getData().getAvatar_file());

                            loginIM(response.getData().getHx_id(), response.getData().getHx_pass());
                        } else if (response.getCode() == 20000) {
                            // Code 20000 skips the chat login. It closes the dialog and opens
                            // NewWxBindPhoneActivity with the openid under "wx_openid", while this
                            // screen stays open underneath. The value comes from the field that
                            // onResume set to the same openid it passed in.
                            CustomProgress.dissmiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("wx_openid", wx_openid);
                            openActivity(NewWxBindPhoneActivity.class,bundle);
                        } else {
                            CustomProgress.dissmiss();
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same exit as the successful login path instead of the default
        // finish.
        back();
    }

    /**
     * back
     */
    public void back() {
        // Removes this activity through AppStackUtils, whose activity count also decides the
        // branch in loginIM's success callback.
        AppStackUtils.getInstance().killActivity(this);
    }
}
