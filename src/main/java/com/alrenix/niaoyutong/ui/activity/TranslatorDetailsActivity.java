/*
 * Shows a translator's profile, fetched from the server by the uid passed in the intent, and sends
 * the user on to ask a question or open a private chat. initAfter reads the uid and header_url
 * extras, shows the avatar at once, then calls getTranslatorInfo. A code-200 reply fills the views
 * and stores the profile and both prices in fields that onClick reads later. The ask and message
 * clicks first check the login flag and stored uid in SPUtil: a logged-out user gets a login
 * dialog, and the user's own profile gets a toast. The message path makes a second request,
 * getTranslatorWorkStatus, before it opens the chat, and a failed profile load closes the screen
 * through back.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.SelfTranslatorInfo;
import com.alrenix.niaoyutong.model.callback.SelfTranslatorInfoCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslatorDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_bq)
    TextView tvBq;
    @BindView(R.id.tv_jj)
    TextView tvJj;
    @BindView(R.id.btn_ask_question)
    Button btnAskQuestion;
    @BindView(R.id.send_message)
    Button sendMessage;
    /**
     * Taken from the intent; it is sent to both requests, compared with the logged-in uid, and
     * handed to the next screens.
     */
    String uid;
    /**
     * Avatar URL from the intent, shown at once and passed on to the question and chat screens.
     */
    String header_url;
    /**
     * Set only when the profile reply has a non-empty ask price; otherwise it stays null and is
     * passed to QuestionsActivity as null.
     */
    String price_ask;
    String price_msg;
    /**
     * Null until a code-200 profile reply arrives; the avatar click reads the full-size avatar
     * file from it.
     */
    SelfTranslatorInfo.DataBean data;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_translator_details;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.yiyuan_detail)).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        uid = getIntent().getStringExtra("uid");
        header_url = getIntent().getStringExtra("header_url");
        // The avatar is drawn from the extra's URL before the profile request returns, so the
        // header shows while the rest loads.
        Glide.with(this).load(header_url).transform(new GlideCircleTransform(this)).into(ivHeader);
        getTranslatorInfo(uid);
    }

    @OnClick({R.id.btn_ask_question, R.id.send_message, R.id.iv_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                ArrayList<String> imgList = new ArrayList<>();
                // The photo viewer gets the avatar file from the fetched profile, not the
                // header_url extra.
                imgList.add(data.getAvatar_file());
                Bundle photoBundle = new Bundle();
                photoBundle.putStringArrayList("imgList", imgList);
                openActivity(ShowPhotoActivity.class, photoBundle);
                break;
            case R.id.btn_ask_question:
                // The login flag defaults to false when nothing is stored, so a fresh install goes
                // to the login dialog.
                if ((Boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    // The stored uid defaults to "", so it only matches when a logged-in uid
                    // equals this profile's uid.
                    if (uid.equals((String) SPUtil.get(getApplicationContext(), getString(R.string.db_uid), ""))) {
                        // Only the ask path disables both buttons on a self-match; the message
                        // path below just shows a toast.
                        btnAskQuestion.setEnabled(false);
                        sendMessage.setEnabled(false);
                        showToast("不能对自己提问");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("header_url", header_url);
                    bundle.putString("price_ask", price_ask);
                    openActivity(QuestionsActivity.class, bundle);
                } else {
                    showDialog();
                }
                break;
            case R.id.send_message:
                if ((Boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    if (uid.equals((String) SPUtil.get(getApplicationContext(), getString(R.string.db_uid), ""))) {
                        showToast("不能对自己私信");
                        return;
                    }
                    // The chat is not opened here; it opens only if the work-status request
                    // returns code 200.
                    getTranslatorWorkStatus();
                } else {
                    showDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tells the user they are not logged in; the negative button has no listener and just closes
     * the dialog, while the positive one opens LoginActivity on top of this screen.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("用户未登录");
        builder.setNegativeButton("暂不登录", null);
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(LoginActivity.class);
            }
        });
        builder.show();
    }

    public void getTranslatorInfo(String uid) {
        // Every branch of the callback below dismisses this progress dialog before doing anything
        // else.
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translator_info))
                .addParams("uid", uid)
                .build()
                .execute(new SelfTranslatorInfoCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                        back();
                    }


                    @Override
                    public void onResponse(SelfTranslatorInfo response, int id) {
                        CustomProgress.dissmiss();
                        // Any code other than 200 shows the server's message and closes the
                        // screen, as a network error does.
                        if (response.getCode() == 200) {
                            data = response.getData();
                            tvName.setText(response.getData().getNick_name());
                            // A sex value of 1 reads as male, and any other value, including 0,
                            // reads as female; the icon beside the name follows the same rule.
                            tvSex.setText(response.getData().getSex() == 1 ? "男" : "女");
                            Drawable drawable = getResources().getDrawable(response.getData().getSex() == 1 ? R.mipmap.icon_male : R.mipmap.icon_female);
                            // setCompoundDrawables draws using the drawable's own bounds, so
                            // without these bounds the icon would have zero size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvName.setCompoundDrawables(null, null, drawable, null);

                            // Joins the language names with "、", so [A, B, C] gives "A、B、C", one
                            // entry gives just "A", and an empty list leaves the field blank.
                            String languageTags = "";
                            for (int i = 0; i < response.getData().getLanguage_translator_list().size(); i++) {
                                if (i == 0) {
                                    languageTags = response.getData().getLanguage_translator_list().get(i).getLanguage_name();
                                } else {
                                    languageTags += "、" + response.getData().getLanguage_translator_list().get(i).getLanguage_name();
                                }
                            }
                            tvYz.setText(languageTags);

                            // Label names are joined the same way as the languages above.
                            String labelTags = "";
                            for (int i = 0; i < response.getData().getLabel_translator_list().size(); i++) {
                                if (i == 0) {
                                    labelTags = response.getData().getLabel_translator_list().get(i).getLabel_name();
                                } else {
                                    labelTags += "、" + response.getData().getLabel_translator_list().get(i).getLabel_name();
                                }
                            }
                            tvBq.setText(labelTags);

                            if (StringUtils.isNotEmpty(response.getData().getAsk_price())) {
                                price_ask = response.getData().getAsk_price();
                                // Every letter "n" in the current button label is replaced by the
                                // price, so a label "n" with price "5" becomes "5"; when the price
                                // is empty the label keeps its placeholder.
                                btnAskQuestion.setText(btnAskQuestion.getText().toString().replace("n", price_ask));
                            }
                            if (StringUtils.isNotEmpty(response.getData().getMessage_price())) {
                                price_msg = response.getData().getMessage_price();
                                sendMessage.setText(sendMessage.getText().toString().replace("n", price_msg));
                            }
                            tvJj.setText(response.getData().getDesc());

                        } else {
                            showToast(response.getMessage());
                            back();
                        }
                    }
                });
    }

    /**
     * Asks the server whether the translator can take a chat right now, sending the stored token
     * and the translator's uid.
     */
    public void getTranslatorWorkStatus() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translator_work_status))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("answer_uid", uid)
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
                        LogUtils.e("译员当前状态:" + response);
                        try {
                            // Only code 200 opens the chat; any other code reads as "busy", and a
                            // reply that is not JSON shows the parse error.
                            if (new JSONObject(response).getInt("code") == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", uid);
                                // The nick comes from the name already shown on screen, which is
                                // only set once the profile reply has been received.
                                bundle.putString("nick", tvName.getText().toString());
                                bundle.putString("header_url", header_url);
                                openActivity(ChatUIActivity.class, bundle);
                            } else {
                                showToast("达人正在忙碌...");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Closes the screen through AppStackUtils; the title bar back icon, the system back key and
     * failed profile loads all close it here.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
