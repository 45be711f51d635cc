/*
 * Shows the coupon balance and its expiry date and lets the user redeem a coupon code. On start it
 * posts with no code to load the current coupon figures; pressing OK sends the same request with
 * the typed code. Both calls go through postRechargeFromCouponCode, whose 200 reply rewrites the
 * two labels, and the reply's message is toasted whatever its code.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFormCouponCodeActivity extends BaseActivity{


    @BindView(R.id.tv_coupon_code_balance)
    TextView tvCouponCodeBalance;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_balance)
    EditText tvBalance;
    @BindView(R.id.get_rmb)
    LinearLayout getRmb;
    @BindView(R.id.btn_ok)
    Button btnOk;



    @Override
    public int getLayoutResource() {
        return R.layout.activity_recharge_form_coupon_code;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {

        ButterKnife.bind(this);

        new Titlebulder(this)
                .setTitleName(getString(R.string.coupon_code_recharge))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                ;


        // OK is enabled only when the field holds more than 6 characters, for example 7 or more.
        // onTextChanged sees the new text, so the button state follows every edit.
        tvBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 6){
                    btnOk.setEnabled(true);
                }else{
                    btnOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // An empty code leaves out the coupon_number parameter, which loads the current coupon
        // values.
        postRechargeFromCouponCode("");
    }


    @OnClick(R.id.btn_ok)
    public void onClick() {
        // The trim means whitespace-only input sends nothing.
        if(tvBalance.getText().toString().trim().length() > 0){
            postRechargeFromCouponCode(tvBalance.getText().toString().trim());
        }
    }


    /**
     * Posts the saved token, adding coupon_number only when the code is non-empty. A progress
     * indicator covers the request and is dismissed in both callbacks.
     */
    public void postRechargeFromCouponCode(String coupon_number){
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        PostFormBuilder builder = OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_add_coupon_money_time))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                ;

        if (StringUtils.isNotEmpty(coupon_number))
            builder.addParams("coupon_number", coupon_number);

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                // Network errors show the exception message directly.
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.dissmiss();
                LogUtils.e("优惠码充值：" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200){
                        // coupon_money arrives as a string and is parsed as a Float before the
                        // yuan suffix is added, so "5" shows as "5.0元". coupon_deadtime is in
                        // seconds and is scaled to milliseconds for DateUtils.
                        tvCouponCodeBalance.setText(Float.valueOf(jo.getJSONObject("data").getString("coupon_money")) + "元");
                        String date = DateUtils.dateToString(1000L*jo.getJSONObject("data").getLong("coupon_deadtime"),"yyyy-MM-dd");
                        tvEffectiveTime.setText(String.format(getString(R.string.rmb_coupon_valid_date), date));
                    }
                    showToast(jo.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
