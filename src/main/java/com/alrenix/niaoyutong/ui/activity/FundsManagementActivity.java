/*
 * Shows the user's account balance and coupon balance, and keeps the withdrawable amount,
 * reloading all three from the server each time the screen becomes visible. onResume calls
 * postMoneyManage, which posts the stored token; on code 200 it fills the two text views and the
 * three Double fields. The click handler later reads balance and cash_withdrawal_money and hands
 * them to the recharge and withdraw screens. Code 40001 clears all stored preferences and closes
 * the screen, and every close goes through back(), which passes the activity to AppStackUtils.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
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
 * 资金管理页面
 */
public class FundsManagementActivity extends BaseActivity{
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_coupon_code_balance)
    TextView tvCouponCodeBalance;
    /**
     * All three stay null until the first successful response, so any reader must handle null; the
     * click handler turns null into 0 before putDouble, which takes a primitive and would fail on
     * unboxing null.
     */
    Double balance,couponbalance,cash_withdrawal_money;//余额,优惠券余额,可提现余额
    @Override
    public int getLayoutResource() {
        return R.layout.activity_funds_management;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.funds_management)).setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
    }
    @OnClick({R.id.get_rmb, R.id.put_rmb, R.id.funds_details,R.id.coupon_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_rmb://提现
                Bundle bundle1 = new Bundle();
                // Null is tested first, so the unboxing in the == 0 test never sees null; tapping
                // withdraw before the response arrives passes 0.0 under "rmb".
                if(cash_withdrawal_money == null || cash_withdrawal_money == 0)
                    cash_withdrawal_money = 0d;
                bundle1.putDouble("rmb", cash_withdrawal_money);
                openActivity(WithdrawActivity.class,bundle1);
                break;
            case R.id.put_rmb://充值余额
                Bundle bundle = new Bundle();
                // Same null guard as the withdraw case, so recharge also gets 0.0 when no balance
                // has loaded yet.
                if(balance == null || balance == 0)
                    balance = 0d;
                bundle.putDouble("rmb",balance);
                openActivity(RechargeBalanceActivity.class,bundle);
                break;
            case R.id.funds_details://资金明细
                openActivity(FundsDetailsActivity.class);
                break;
            case R.id.coupon_code://充值代金券
                openActivity(RechargeFormCouponCodeActivity.class);
                break;
        }
    }
    /**
     * 界面可见时，获取资金
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Running here rather than once at start means coming back from the withdraw or recharge
        // screen shows the updated amounts.
        postMoneyManage();
    }
    public void postMoneyManage(){
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        // The token is read from SPUtil under the db_token key, with "" sent when none is stored.
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_money_manage))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing, so a JSONException below cannot leave the dialog
                // showing.
                CustomProgress.dissmiss();
                LogUtils.e("余额：" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // The fields are set in order, so if a later key such as coupon_money is
                    // missing, getDouble throws after balance is already updated and shown.
                    if (jo.getInt("code") == 200) {
                        JSONObject data=jo.getJSONObject("data");
                        balance =data.getDouble("money");
                        tvBalance.setText(String.format(getString(R.string.rmb_balance), StringUtils.toMoneyString(balance)));
                        couponbalance =data.getDouble("coupon_money");
                        tvCouponCodeBalance.setText(String.format(getString(R.string.rmb_coupon_balance),StringUtils.toMoneyString(couponbalance)));
                        /**
                         * 优惠券的时限
                         */
                        long coupon_deadtime = data.getLong("coupon_deadtime");
                        /**
                         * 提现余额
                         */
                        cash_withdrawal_money = data.getDouble("cash_withdrawal_money");
                    } else if(jo.getInt("code")==40001){
                        // Clearing SPUtil removes the stored token along with every other saved
                        // preference before the screen closes.
                        SPUtil.clear(getApplicationContext());
                        showToast("用户登录失效，请重新登录");
                        back();
                    }else {
                        // Any code other than 200 or 40001 only shows the server's message and
                        // leaves the earlier amounts in place.
                        showToast(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the fields keep their previous values,
                    // possibly null.
                    e.printStackTrace();
                }
            }
        });
    }
    public void back(){
        // Both the title bar back icon and the system back key end here, so this screen is always
        // closed through AppStackUtils.
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {//回退键交由AppStackUtils关闭页面
        back();
    }
}
