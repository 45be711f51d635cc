/*
 * Shows the translator's own certification page. Each time the screen resumes,
 * getCertificationStatus posts the stored token and uses the returned verified value to set the
 * radio buttons, the action button and the visibility of llYz. Only when that value is 2 does it
 * chain into getTranslatorInfo, which fills the profile views and stores the profile in data and
 * the voice introduction address in descVoiceUrl. onClick reads those two fields, either playing
 * the voice clip through one lazily created MediaPlayer or opening the next screen. onPause and
 * onDestroy stop and release that player.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.SelfTranslatorInfo;
import com.alrenix.niaoyutong.model.callback.SelfTranslatorInfoCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslatorCenteredActivity extends BaseActivity {
    @BindView(R.id.rb_tip1)
    RadioButton rbTip1;
    @BindView(R.id.rb_tip2)
    RadioButton rbTip2;
    @BindView(R.id.rb_tip3)
    RadioButton rbTip3;
    @BindView(R.id.rg_yz)
    RadioGroup rgYz;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_bq)
    TextView tvBq;
    @BindView(R.id.tv_wd_price)
    TextView tvWdPrice;
    @BindView(R.id.tv_msg_price)
    TextView tvMsgPrice;
    @BindView(R.id.tv_jj)
    TextView tvJj;
    @BindView(R.id.speech_js)
    TextView speechJs;
    @BindView(R.id.ll_yz)
    LinearLayout llYz;
    @BindView(R.id.btn_next_tip)
    Button btnNextTip;
    /**
     * Profile returned by getTranslatorInfo and passed to InterpreterUpdateActivity; it stays null
     * until a certified status has loaded.
     */
    SelfTranslatorInfo.DataBean data;
    /**
     * Voice introduction address taken from the profile; while it is null, a tap on speechJs shows
     * a toast instead of playing.
     */
    String descVoiceUrl;
    /**
     * Created on the first play tap, replaced with a fresh instance after a manual stop, and set
     * to null after playback completes or the activity is destroyed.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public int getLayoutResource() {

        return R.layout.activity_translator_centered;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come before the title bar setup and setText below, because speechJs and the
        // other view fields are null until ButterKnife assigns them.
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.translator_centered)).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The control starts on its idle label; onClick, onPrepared and onCompletion switch it
        // between this label and the stop label.
        speechJs.setText("播放");

    }

    @OnClick({R.id.speech_js, R.id.btn_next_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.speech_js:
                // A tap while playing stops playback, a tap while idle loads the clip and starts
                // it, and a tap with no voice address changes the label and shows a toast.
                if (descVoiceUrl != null) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // Stopping releases the player and swaps in a new one, because a stopped
                    // MediaPlayer cannot take a new data source without a reset; the next tap then
                    // starts from an idle instance.
                    if (mediaPlayer.isPlaying()) {
                        speechJs.setText("播放");
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                    } else {
                        try {
                            mediaPlayer.setDataSource(descVoiceUrl);
                            // Playback begins only when asynchronous preparation finishes, so the
                            // label changes to the stop text at that moment rather than at the
                            // tap.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                    speechJs.setText("停止");
                                }
                            });
                            // prepareAsync returns at once, so the remote audio loads without
                            // blocking the click handler.
                            mediaPlayer.prepareAsync();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // When the clip ends, the player is released and the field is cleared, so
                        // the next tap creates a new instance through the null check above.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                speechJs.setText("播放");
                            }
                        });
                    }
                } else {
                    speechJs.setText("无");
                    showToast("还没有语音自我介绍。");
                }
                break;
            case R.id.btn_next_tip:
                // Only the first and third states lead anywhere; in the second state
                // getCertificationStatus has already disabled the button.
                if (rbTip1.isChecked()) {
                    openActivity(ApplicationInterpreterActivity.class);
                } else if (rbTip3.isChecked()) {
                    // The profile stored by getTranslatorInfo travels as a Serializable extra
                    // under the key "data", for use by the edit screen.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    openActivity(InterpreterUpdateActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is fetched again on every resume, so coming back from the application or edit
        // screen shows the current state.
        getCertificationStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only active playback is stopped here, and the player is swapped for an idle instance so
        // that a tap after resuming can set a source again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            speechJs.setText("播放");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player that remains, whether it is idle or has a source loaded.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Posts the saved token, or an empty string if none is stored, to the certification-status
     * endpoint while a progress dialog is shown; both callbacks dismiss the dialog before doing
     * anything else.
     */
    public void getCertificationStatus() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_certification_status))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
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
                        try {
                            JSONObject jo = new JSONObject(response);
                            // A code other than 200 shows the server's message; a verified value
                            // other than 0, 1 or 2 matches no case and leaves the views unchanged.
                            if (jo.getInt("code") == 200) {
                                // Each case saves the state as a string under db_yy_type, checks
                                // one radio button, and sets the button's text and enabled flag.
                                // For example, verified 1 stores "1", checks rbTip2, disables the
                                // button and hides llYz.
                                switch (jo.getJSONObject("data").getInt("verified")) {
                                    case 0:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "0");
                                        rbTip1.setChecked(true);
                                        btnNextTip.setText("申请成为达人");
                                        btnNextTip.setEnabled(true);
                                        llYz.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "1");
                                        rbTip2.setChecked(true);
                                        btnNextTip.setText("审核中");
                                        btnNextTip.setEnabled(false);
                                        llYz.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "2");
                                        rbTip3.setChecked(true);
                                        btnNextTip.setText("修改");
                                        btnNextTip.setEnabled(true);
                                        llYz.setVisibility(View.VISIBLE);
                                        // The profile is requested only in the certified state, so
                                        // data and descVoiceUrl stay unset for the other states.
                                        getTranslatorInfo();
                                        break;
                                }
                            } else {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the same token to the translator-info endpoint; the callback receives the reply as a
     * SelfTranslatorInfo and fills the profile views from it.
     */
    public void getTranslatorInfo() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translator_info))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .build()
                .execute(new SelfTranslatorInfoCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(SelfTranslatorInfo response, int id) {
                        CustomProgress.dissmiss();
                        if (response.getCode() == 200) {
                            data = response.getData();
                            tvName.setText(response.getData().getNick_name());
                            tvSex.setText(response.getData().getSex() == 1 ? "男" : "女");
                            // Both tag strings start empty, so an empty list leaves its view
                            // blank. The separator is added only before entries after the first,
                            // so the names A, B and C become "A、B、C".
                            String languageTags = "";
                            String labelTags = "";
                            for (int i = 0; i < response.getData().getLanguage_translator_list().size(); i++) {
                                if (i == 0) {
                                    languageTags = response.getData().getLanguage_translator_list().get(i).getLanguage_name();
                                } else {
                                    languageTags = languageTags + "、" + response.getData().getLanguage_translator_list().get(i).getLanguage_name();
                                }
                            }
                            tvYz.setText(languageTags);
                            for (int i = 0; i < response.getData().getLabel_translator_list().size(); i++) {
                                if (i == 0) {
                                    labelTags = response.getData().getLabel_translator_list().get(i).getLabel_name();
                                } else {
                                    labelTags = labelTags + "、" + response.getData().getLabel_translator_list().get(i).getLabel_name();
                                }
                            }
                            tvBq.setText(labelTags);
                            tvWdPrice.setText(response.getData().getAsk_price());
                            tvMsgPrice.setText(response.getData().getMessage_price());
                            tvJj.setText(response.getData().getDesc());
                            // Stored last; a null voice keeps the play control on its no-voice
                            // branch.
                            descVoiceUrl = response.getData().getVoice();
                        } else if (response.getCode() == 40001) {
                            SPUtil.clear(getApplicationContext());
                            showToast("用户登录失效，请重新登录");
                            back();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Closes this screen through AppStackUtils' killActivity; the back key and an expired login
     * both leave by this path.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

}
