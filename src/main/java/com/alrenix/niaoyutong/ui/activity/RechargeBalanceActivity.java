/*
 * Lets the user top up a balance: it shows the current balance passed in by the caller, checks a
 * typed amount, asks whether to pay with Alipay or WeChat, and asks the server for a payment
 * order. The server reply decides the rest. For Alipay the signed order string goes to the Alipay
 * SDK on a worker thread; for WeChat the order fields are posted on as they are. Both paths end in
 * mHandler on the main thread, which either toasts the Alipay outcome or builds and sends a WeChat
 * PayReq through the api instance created in initAfter.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.PayResult;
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

public class RechargeBalanceActivity extends BaseActivity {

    @BindView(R.id.tv_this_balance)
    TextView tvThisBalance;
    @BindView(R.id.tv_balance)
    EditText tvBalance;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Payment method picked in the dialog: 1 for the first item (Alipay), 2 for the second
     * (WeChat). It is sent to the server as add_money_type.
     */
    private int pay_type = 1;


    /**
     * Current balance from the launching intent's "rmb" extra, 0.0 when the extra is missing; it
     * is only used for display.
     */
    Double banlance;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recharge_balance;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {

        ButterKnife.bind(this);

        new Titlebulder(this)
                .setTitleName(getString(R.string.recharge))
                .setLeftText(R.string.cancel)
                .setLeftTvOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });


        banlance = getIntent().getDoubleExtra("rmb", 0.00);

        StringUtils.setPricePoint(tvBalance);

        tvThisBalance.setText(String.format(getString(R.string.rmb_this_balance),
                StringUtils.toMoneyString(banlance)));

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Accepts any non-empty trimmed amount of at least 0.01. For example "0.005" is rejected
        // with a toast, while "12.5" opens the payment dialog with the string passed on unchanged.
        // An empty field gets the invalid-input toast.
        String rmb = tvBalance.getText().toString().trim();
        if (rmb.length() > 0) {
            if (Double.valueOf(rmb) >= 0.01) {
                showChooiceDialog(rmb);
            } else {
                showToast("充值金额不少于0.01元");
            }
        } else {
            showToast("输入金额有误！");
        }
    }


    /**
     * The clicked index i becomes pay_type = i + 1, so the order of the payway array must match
     * the server's add_money_type codes. The WeChat path first compares the installed client's
     * supported API level with a fixed threshold and only requests a sign when that check passes.
     * Cancel just closes the dialog.
     */
    private void showChooiceDialog(final String rmb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择支付方式：");
        String[] payway = new String[]{"支付宝", "微信"};
        builder.setItems(payway, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                LogUtils.e("选中" + i);
                pay_type = i + 1;

                if (pay_type == 2) {
                    // 判断微信客户端版本是否支持支付
                    boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported)
                        getPaySign(rmb, pay_type);
                    else
                        showToast("当前微信版本不支持支付功能");
                } else {
                    getPaySign(rmb, pay_type);
                }

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * Posts the stored token (an empty string if none is saved), the amount text as typed and the
     * payment type to the add-money endpoint. The progress indicator is dismissed in both
     * callbacks. A network error is only logged, a non-200 code shows the server's message, and
     * bad JSON is printed, so in each of these cases no payment screen opens.
     */
    private void getPaySign(String total_fee, final int add_money_type) {
        CustomProgress.showProgress(this, "加载中...", false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_add_user_money))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("money", total_fee)
                .addParams("add_money_type", "" + add_money_type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.dissmiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                if (add_money_type == 1) {

                                    // For Alipay the server returns the whole order string in
                                    // data.params.
                                    String mPayInfo = jo.getJSONObject("data").getString("params");

                                    final String payInfo = mPayInfo;
                                    // PayTask.pay blocks until the Alipay flow finishes, so it
                                    // runs on its own thread and hands the raw result string back
                                    // through mHandler instead of touching views.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(RechargeBalanceActivity.this);
                                            String result = alipay.pay(payInfo, true);

                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                } else if (add_money_type == 2) {
                                    // For WeChat nothing has to run off the main thread, so the
                                    // data object goes straight to mHandler and is read there.
                                    JSONObject json = jo.getJSONObject("data");
                                    LogUtils.e("微信支付:   " + json.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_WXPAY_FLAG;
                                    msg.obj = json;
                                    mHandler.sendMessage(msg);
                                }

                            } else {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts. Messages are told apart by what, using SDK_PAY_FLAG or SDK_WXPAY_FLAG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows a toast only when the result text also contains both
                    // "success" and "true"; otherwise nothing is shown. The wording follows the
                    // intent's "recharge" flag. "8000" reports that the result is still being
                    // confirmed. Any other status, null included, reports failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (resultInfo.contains("success") && resultInfo.contains("true")) {
                            if (getIntent().getBooleanExtra("recharge", false)) {
                                showToast("充值成功");
                            } else {
                                showToast("支付成功");
                            }
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                case SDK_WXPAY_FLAG: {
                    JSONObject json = (JSONObject)msg.obj;

                    PayReq request = new PayReq();

                    // 将该app注册到微信
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if(api != null) {
                        try {
                            // Copies the server's order fields into the request. packageValue is a
                            // fixed literal and is not read from the reply.
                            request.appId = json.getString("appid");
                            request.partnerId = json.getString("mch_id");
                            request.prepayId = json.getString("prepay_id");
                            request.nonceStr = json.getString("nonce_str");
                            request.timeStamp = json.getString("timestamp");
                            request.packageValue = "Sign=WXPay";
                            request.sign = json.getString("sign");
                            request.extData			= "app data";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        api.sendReq(request);
                    } else {
                        LogUtils.e("WXAPI 空");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for mHandler. They are separate from pay_type even though their values match.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_WXPAY_FLAG = 2;


    /**
     * Back presses go through AppStackUtils instead of the default finish.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
