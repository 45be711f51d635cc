/*
 * Runs the withdrawal screen. It shows the balance passed in the "rmb" intent extra, lets the user
 * pick a payout method, and posts a withdrawal request. Each time the screen resumes,
 * getWithdrawNum fetches the user's bound cash accounts, stores them in fields, and picks a
 * default payWayTag. The next-button handler checks input against those fields and banlance before
 * calling applyForWithdraw. The account payload in data is passed as the "way" extra whenever
 * BindPayWayActivity is opened, from the title bar or the unbound dialog.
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

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.WithDrawNum;
import com.alrenix.niaoyutong.model.callback.WithDrawNumCallback;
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

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_withdraw_rmb)
    TextView tvWithdrawRmb;
    @BindView(R.id.et_rmb)
    EditText etRmb;
    @BindView(R.id.tv_rmb_to)
    TextView tvRmbTo;
    @BindView(R.id.btn_next_tip)
    Button btnNextTip;
    /**
     * Index of the chosen payout method: 0 is the first entry of the chooser array, 1 the second,
     * and -1 means none. It is written both by the chooser dialog and by the default picked after
     * each account fetch.
     */
    private int payWayTag = -1;

    String alipayNum;
    /**
     * Last account payload from a successful fetch. It stays null until one arrives, so opening
     * the manager earlier passes a null "way" extra.
     */
    WithDrawNum.DataBean data;
    String alipayName;
    String wxPayNum;
    String wxPayName;
    /**
     * Upper limit for a withdrawal. It defaults to 0.0 when the intent has no "rmb" extra, in
     * which case every positive amount is rejected.
     */
    Double banlance;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.withdraw))
                .setLeftText(R.string.cancel).setLeftTvOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                }
        ).setRightText(R.string.withdraw_manager).setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("way", data);
                openActivity(BindPayWayActivity.class, bundle);
            }
        });
        banlance = getIntent().getDoubleExtra("rmb", 0.0);
        // The label's layout text serves as the format string, so it needs a placeholder for the
        // balance; with a balance of 12.5 the text "12.5" is inserted.
        tvWithdrawRmb.setText(String.format(tvWithdrawRmb.getText().toString(), "" + banlance));
        StringUtils.setPricePoint(etRmb);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initAfter means returning from BindPayWayActivity refreshes
        // the accounts and the default method.
        getWithdrawNum();
    }

    @OnClick({R.id.btn_next_tip, R.id.tv_rmb_to})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_tip:
                String rmb = etRmb.getText().toString();
                if (StringUtils.isEmpty(rmb)) {
                    showToast("请输入提现金额");
                    return;
                }
                Double amount = Double.parseDouble(rmb);
                // With payWayTag at -1 neither case matches and the click does nothing, with no
                // message shown.
                switch (payWayTag) {
                    case 0:
                        // Alipay needs both an account and a real name before a request is sent,
                        // while WeChat below checks only the account.
                        if (StringUtils.isEmpty(alipayNum)) {
                            showUnBindDialog("未绑定支付宝支付账号!", "去绑定");
                            return;
                        }
                        if (StringUtils.isEmpty(alipayName)) {
                            showUnBindDialog("未完善支付宝账号!", "去完善");
                            return;
                        }
                        // Example: input "20" with a balance of 12.5 gives 20.0 > 12.5, so the
                        // over-limit toast is shown and nothing is sent.
                        if (amount > banlance) {
                            showToast("超出可提现金额");
                            return;
                        }

                        // The server type codes are "1" and "2" while payWayTag uses 0 and 1; the
                        // raw input text is sent, not the parsed value.
                        applyForWithdraw("1", rmb);
                        break;
                    case 1:
                        if (StringUtils.isEmpty(wxPayNum)) {
                            showUnBindDialog("未绑定微信支付账号!", "去绑定");
                            return;
                        }
                        if (amount > banlance) {
                            showToast("超出可提现金额");
                            return;
                        }
                        applyForWithdraw("2", rmb);
                        break;
                }
                break;
            case R.id.tv_rmb_to:
                // The order here must match the payWayTag cases in the switch above, because the
                // chooser stores the tapped index directly.
                final String[] pays = new String[]{"支付宝", "微信"};
                showChooiceDialog(pays);
                break;
        }
    }

    private void showChooiceDialog(final String[] pays) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择提现方式：");
        builder.setItems(pays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the tapped row, so tapping the second row sets payWayTag to 1 and routes
                // the next request through the WeChat branch.
                tvRmbTo.setText(pays[i]);
                payWayTag = i;
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showUnBindDialog(String msg, String btnname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage(msg);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton(btnname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Bundle bundle = new Bundle();
                // Opens the same screen with the same extra as the title bar's right button, so
                // the user can bind or complete the missing account.
                bundle.putSerializable("way", data);
                openActivity(BindPayWayActivity.class, bundle);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Posts the stored token, read with "" as the fallback, and lets WithDrawNumCallback turn the
     * reply into a WithDrawNum. The progress dialog is dismissed on both the error path and the
     * response path.
     */
    public void getWithdrawNum() {
        CustomProgress.showProgress(WithdrawActivity.this, getString(R.string.loding),
                false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_user_withdraw_cash_account))
                .addParams("token", (String) SPUtil.get(getApplicationContext(),
                        getString(R.string.db_token), ""))
                .build()
                .execute(new WithDrawNumCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WithDrawNum response, int id) {
                        CustomProgress.dissmiss();
                        // On success the account fields are replaced wholesale; any other code
                        // closes the screen and shows the server's message.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            alipayNum = response.getData().getAlipay_account();
                            alipayName = response.getData().getAlipay_true_name();
                            wxPayNum = response.getData().getWxpay_account();
                            LogUtils.e(wxPayNum + "--" + alipayNum);
                            // Alipay wins when both accounts are bound. This runs on every resume,
                            // so it overrides a method the user chose before leaving the screen.
                            if (StringUtils.isEmpty(wxPayNum) && StringUtils.isEmpty(alipayNum)) {
                                tvRmbTo.setText("未绑定");
                                payWayTag = -1;
                            } else {
                                if (StringUtils.isNotEmpty(alipayNum)) {
                                    tvRmbTo.setText("支付宝");
                                    payWayTag = 0;
                                } else {
                                    tvRmbTo.setText("微信");
                                    payWayTag = 1;
                                }
                            }
                        } else {
                            // The toast is shown after back(), so the message still appears as the
                            // screen closes.
                            back();
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends type "1" or "2" with the amount text exactly as typed. On code 200 the screen closes,
     * and the server message is toasted whatever the code. A reply that is not JSON only prints a
     * stack trace, with the progress dialog already dismissed.
     */
    public void applyForWithdraw(String type, String money) {
        CustomProgress.showProgress(WithdrawActivity.this, getString(R.string.loding),
                false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_withdraw_user_money))
                .addParams("token", (String) SPUtil.get(getApplicationContext(),
                        getString(R.string.db_token), ""))
                .addParams("add_money_type", type)
                .addParams("cash_withdrawal_money", money)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("提现申请:" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                back();
                            }
                            showToast(jo.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Removes this activity through AppStackUtils. The cancel button, both success paths, the
     * error path and the system back key all go through here.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
