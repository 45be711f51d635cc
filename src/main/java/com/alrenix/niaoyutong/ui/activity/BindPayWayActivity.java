/*
 * Lets the user view and change withdrawal accounts. It shows the current Alipay account, a masked
 * Alipay name and the WeChat bind state, all taken from the WithDrawNum.DataBean passed in the
 * "way" extra. New values are saved by posting them to the account-saving URL. An Alipay pair
 * comes from the two text fields through the OK button. A WeChat bind sends an auth request
 * through the WeChat SDK, and onResume later posts any openid it finds under "wx_openid" in
 * SPUtil. A successful save closes the screen through AppStackUtils.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.WithDrawNum;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付账号
 */

public class BindPayWayActivity extends BaseActivity{
    @BindView(R.id.tv_alpaynum)
    TextView tvAlpaynum;
    @BindView(R.id.tv_alpay_name)
    TextView tvAlpayName;
    @BindView(R.id.et_alipaynum)
    EditText etAlipaynum;
    @BindView(R.id.et_alipayname)
    EditText etAlipayName;
    @BindView(R.id.wx_bind_status)
    TextView wxBindStatus;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Account snapshot read from the "way" extra in initAfter; the WeChat status listener reads it
     * to pick the dialog wording.
     */
    WithDrawNum.DataBean data;
    private String wx_openid;
    /**
     * Created lazily by regToWx on the first auth request and reused after that.
     */
    IWXAPI wxApi;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_bind_pay_way;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.get_money_set))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });

        // The extra is cast straight to DataBean; each label below shows "无" when its value is
        // empty.
        data = (WithDrawNum.DataBean) getIntent().getSerializableExtra("way");
        tvAlpaynum.setText(String.format("支付宝账号: %s",StringUtils.isEmpty(data.getAlipay_account())?"无":data.getAlipay_account()));
        // The name is masked by replacing its first character with "*", so a three-character name
        // shows "*" followed by its last two characters.
        tvAlpayName.setText(String.format("支付宝姓名:  %s",StringUtils.isEmpty(data.getAlipay_true_name())?"无":("*"+ data.getAlipay_true_name().substring(1))));
        // Reflects only whether wxpay_account was empty at launch; a later successful WeChat save
        // sets "已绑定" in onResponse.
        wxBindStatus.setText(StringUtils.isEmpty(data.getWxpay_account())?"未绑定":"已绑定");
        wxBindStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(data.getWxpay_account())) {
                    showBindWithdrawWXDialog("您还未绑定提现微信账号,是否绑定?","绑定");
                }else{
                    showBindWithdrawWXDialog("您已经绑定提现微信账号,是否重新绑定?","重新绑定");
                }
            }
        });
    }

    /**
     * Confirmation dialog used for both first bind and rebind, which differ only in message and
     * button label; the positive button starts the WeChat auth request and cancel just dismisses.
     */
    private void showBindWithdrawWXDialog(String msg, String btnname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage(msg);
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton(btnname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendWxAuthRequest();
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The openid is removed right after reading, so a value is posted once even though
        // onResume runs every time the activity returns to the foreground.
        if (StringUtils.isNotEmpty((String) SPUtil.get(getApplicationContext(), "wx_openid", ""))) {
            wx_openid = (String) SPUtil.get(getApplicationContext(), "wx_openid", "");
            SPUtil.remove(getApplicationContext(), "wx_openid");
            LogUtils.e("绑定======="+ wx_openid);
            // Only the WeChat field is sent; setWithdrawNum skips the empty Alipay arguments.
            setWithdrawNum(wx_openid,"","");
        }
    }

    /**
     * Registers with WeChat on first use, then sends an auth request with scope snsapi_userinfo
     * and a fixed state string; without WeChat installed it only shows a toast, and both branches
     * dismiss the progress dialog.
     */
    private void sendWxAuthRequest() {
        if (wxApi == null) {
            regToWx();
        }
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "niaoyutong";
            wxApi.sendReq(req);
            CustomProgress.dissmiss();
        } else {
            LogUtils.showToast(this, "微信未安装");
            CustomProgress.dissmiss();
        }
    }

    /**
     * Creates the API object with signature checking on (third argument true) and registers the
     * same app id; sendWxAuthRequest relies on wxApi being non-null after this.
     */
    private void regToWx() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Submits Alipay data only when both trimmed fields are non-empty; if exactly one is filled a
     * toast reports incomplete info, and if both are blank nothing happens.
     */
    @OnClick(R.id.btn_ok)
    public void onClick() {

        if(StringUtils.isNotEmpty(etAlipaynum.getText().toString().trim())&&StringUtils.isNotEmpty(etAlipayName.getText().toString().trim())){
            setWithdrawNum("",etAlipaynum.getText().toString().trim(),etAlipayName.getText().toString().trim());
        } else if(StringUtils.isNotEmpty(etAlipaynum.getText().toString().trim())||StringUtils.isNotEmpty(etAlipayName.getText().toString().trim())) {
            showToast("支付宝信息未补全");
        }
    }

    /**
     * Posts the token plus whichever of the three arguments are non-empty, so callers pass "" for
     * fields they are not changing; the WeChat path calls (openid, "", "") and sends only token
     * and wxpay_account.
     */
    public void setWithdrawNum(String wxNum, String alNum, String alName) {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_save_user_withdraw_cash_account))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""));

        if (StringUtils.isNotEmpty(wxNum)) {
            builder.addParams("wxpay_account",wxNum);
        }
        if (StringUtils.isNotEmpty(alNum)) {
            builder.addParams("alipay_account",alNum);
        }
        if (StringUtils.isNotEmpty(alName)) {
            builder.addParams("alipay_true_name",alName);
        }

        // Both callbacks dismiss the progress dialog opened at the start of this method.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.dissmiss();
                LogUtils.e("绑定账号："+response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // Code 200 counts as success; any other code shows the server message and
                    // leaves the screen open.
                    if (jo.getInt("code") == 200) {
                        if (StringUtils.isNotEmpty(alNum)) {
                            // Only the account label is refreshed; the name label keeps its old
                            // text.
                            tvAlpaynum.setText(String.format("支付宝账号: %s",alNum));
                        }
                        if (StringUtils.isNotEmpty(wxNum)) {
                            wxBindStatus.setText("已绑定");
                        }
                        showToast("绑定成功");
                        back();
                    } else {
                        showToast(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable response shows the parser's message and keeps the screen open.
                    showToast(e.getMessage());
                }
            }
        });

    }

    /**
     * The title bar back icon, the system back key and a successful save all close the screen
     * through the app's activity stack helper.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
