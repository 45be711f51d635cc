/*
 * Shows a summary of a finished service taken from the "data" intent extra: avatar, name with a
 * sex icon, up to three labels, duration and price. The user picks a rating, writes a comment and
 * adjusts a tip. The rating group writes comstatus, and the plus and minus buttons change
 * priceTips, which is mirrored into priceTip and the submit label. Submitting posts the rating,
 * the trimmed comment and the tip text with the stored token, and the screen closes when the
 * server answers code 200.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.FinishConsult;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAbstractingActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.rb_evaluation_a)
    RadioButton rbEvaluationA;
    @BindView(R.id.rb_evaluation_b)
    RadioButton rbEvaluationB;
    @BindView(R.id.rb_evaluation_c)
    RadioButton rbEvaluationC;
    @BindView(R.id.rg_evaluation)
    RadioGroup rgEvaluation;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.btn_question_pay)
    Button btn;
    @BindView(R.id.price_tip)
    TextView priceTip;
    /**
     * Set in initAfter from the intent, then read by onClick and commentService.
     */
    FinishConsult.DataBean data;
    /**
     * Whole-unit tip that starts at 0. The text of priceTip is what is actually sent.
     */
    int priceTips = 0;
    /**
     * The rating is the 1-based position of the checked radio button, starting at 1, the value for
     * the group's first child.
     */
    int comstatus = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_service_abstracting;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        Titlebulder titlebulder = new Titlebulder(this);
        titlebulder.setTitleName(getString(R.string.service_note)).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        data = (FinishConsult.DataBean) getIntent().getSerializableExtra("data");
        priceTip.setText(priceTips + "");
        // The same format is reapplied whenever the tip changes, so the submit label always shows
        // the current tip.
        btn.setText(String.format("提交（小费 ¥ %s元）", priceTip.getText()));
        Glide.with(this).load(data.getAvatar_file().toString()).into(ivHeader);
        tvName.setText(data.getNick_name().toString());
        Drawable drawableleft = getResources().getDrawable(
                data.getSex() == 0 ? R.mipmap.icon_female : R.mipmap.icon_male);
        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // bounds are set to its minimum size first.
        drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(),
                drawableleft.getMinimumHeight());
        tvName.setCompoundDrawables(null, null, drawableleft, null);

        final List<String> labelTags = new ArrayList<>();
        // Takes at most the first three labels: 5 labels give 3 tags, and 2 labels give 2.
        for (int i = 0; i < (data.getLabel_translator_list().size() > 3 ? 3 : data.getLabel_translator_list().size()); i++) {
            labelTags.add(data.getLabel_translator_list().get(i).getLabel_name());
        }
        flowlayoutTag.setAdapter(new TagAdapter<String>(labelTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) LayoutInflater.from(ServiceAbstractingActivity.this).inflate(R.layout.tag_tv, flowlayoutTag, false);
                tv.setText(s);
                // Backgrounds cycle by position modulo 3, so positions 0, 1 and 2 get three
                // different styles.
                switch (position % 3) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg);
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
                        break;
                }
                return tv;
            }
        });

        // A negative total time is shown as 0.
        tvServiceTime.setText(DateUtils.secondToTime(data.getTotal_time() > 0 ? data.getTotal_time() : 0));
        tvServicePrice.setText(data.getPay_money()+"元(其中消费优惠码"+data.getPay_coupon_money()+"元)");
        rgEvaluation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.e(""+checkedId);
                // The checked button's index plus one becomes the rating, so the third button
                // (index 2) gives comstatus 3. This relies on the buttons being direct children of
                // the group, in order.
                comstatus = group.indexOfChild(group.findViewById(checkedId)) + 1;
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.btn_subtract, R.id.btn_question_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_question_pay:
                // A rating of 3 requires at least 10 characters of content, while other ratings
                // submit with any content.
                if (comstatus == 3 && etContent.getText().length() < 10){
                    showToast("差评必须填写10字以上理由");
                }else {
                    commentService("" + comstatus, etContent.getText().toString().trim(), priceTip.getText().toString());
                }
                break;
            case R.id.btn_subtract:
                // The tip never drops below 0.
                if (priceTips > 0) {
                    priceTips -= 1;
                    priceTip.setText(priceTips + "");
                    btn.setText(String.format("提交（小费 ¥ %s元）", priceTip.getText()));
                }
                break;
            case R.id.btn_add:
                // Increments first and keeps the new value only if the balance is strictly
                // greater. With a balance of 5 and a tip of 4, the step to 5 is reverted and the
                // tip stays 4.
                priceTips += 1;
                if (data.getUser_money() > priceTips) {
                    priceTip.setText(priceTips + "");
                    btn.setText(String.format("提交（小费 ¥ %s元）", priceTip.getText()));
                } else {
                    priceTips -= 1;
                    showToast("您的余额只剩" + data.getUser_money());
                }
                break;
        }
    }

    /**
     * Posts the stored token (empty if none), order number, translator uid, rating, comment and
     * tip. Here the response code is read as an int. Code 200 closes the screen, and any other
     * code or a JSON error shows a toast.
     */
    public void commentService(final String commentStatus,final String commentDesc,final String tip) {
        CustomProgress.showProgress(ServiceAbstractingActivity.this, getString(R.string.loding), false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(),R.string.url_comment))
                .addParams("token",(String) SPUtil.get(getApplicationContext(),getString(R.string.db_token),""))
                .addParams("order_sn",data.getOrder_sn())
                .addParams("translator_uid",""+data.getTranslator_uid())
                .addParams("comment_status",commentStatus)
                .addParams("comment_desc",commentDesc)
                .addParams("tip",tip)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                CustomProgress.dissmiss();
                try {
                    JSONObject jo=new JSONObject(response);
                    if (jo.getInt("code") == 200){
                        back();
                    }else {
                        showToast(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        });
    }
    public void back() {
        // Closes through AppStackUtils, which both the title bar and the back key use.
        AppStackUtils.getInstance().killActivity(ServiceAbstractingActivity.this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
