package com.alrenix.niaoyutong.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FundsTest extends TestSupport {

    @Before
    public void server() {
        server.ApiServer.start(8765).reset();
    }

    private void login(String mobile, String password) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://localhost:8765/api/login")
                .post(new FormBody.Builder().add("username", mobile).add("password", password)
                        .add("mobile_area_code", "86").build()).build()).execute().body().string();
        SPUtil.put(app(), app().getString(R.string.db_token), new JSONObject(body).getJSONObject("data").getString("token"));
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void couponCodeShowsBalanceThenRedeemsSeededCodeAndRejectsUnknownOne() throws Exception {
        login("13900000001", "123456");
        RechargeFormCouponCodeActivity a = Robolectric.buildActivity(RechargeFormCouponCodeActivity.class).setup().get();
        waitForToast("查询成功");
        assertEquals("0.0元", a.tvCouponCodeBalance.getText().toString());
        Button ok = a.btnOk;
        EditText code = a.tvBalance;

        code.setText("NYT-NOPE-99");
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitForToast("优惠码不存在");
        assertEquals("0.0元", a.tvCouponCodeBalance.getText().toString());

        code.setText("NYT-COUPON-20");
        ok.performClick();
        waitForToast("充值成功");
        assertEquals("20.0元", a.tvCouponCodeBalance.getText().toString());
        String until = DateUtils.dateToString(System.currentTimeMillis() + 15 * 86400000L, "yyyy-MM-dd");
        assertEquals("有效期至：" + until, a.tvEffectiveTime.getText().toString());

        code.setText("NYT-20");
        assertFalse(ok.isEnabled());
    }
}
