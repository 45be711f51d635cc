/*
 * Shows one question with its answer, loaded by the question id passed in the intent, and lets the
 * user pay to see the answer, play a voice answer or like it. initAfter calls getQuestionDetails,
 * and a successful response goes to updateUI, which picks the visible views from the answer status
 * and stores the price, order id and voice URL in fields for later taps. The see button opens a
 * confirm dialog; confirming calls SeePayOrderCreate, which calls PaySeeOrder once the server
 * returns an order, and a successful payment reloads the details so the screen redraws in its new
 * state. playAnswerVoice and onDestroy share the mediaPlayer and timer fields.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.QuestionDetails;
import com.alrenix.niaoyutong.model.callback.QuestionDetailsCallback;
import com.alrenix.niaoyutong.ui.activity.FundsManagementActivity;
import com.alrenix.niaoyutong.ui.activity.ShowPhotoActivity;
import com.alrenix.niaoyutong.ui.adapter.QuestionDetailsLodImagAdapter;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.ui.view.GlideRoundTransform;
import com.alrenix.niaoyutong.ui.view.NoScrollGridView;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.FastBlurUtil;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.tv_question_details)
    TextView tvQuestionDetails;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.tv_answer_content)
    TextView tvAnswerContent;
    @BindView(R.id.btn_see_pay)
    Button btnSee;
    @BindView(R.id.btn_add_zan)
    Button btnAddZan;
    @BindView(R.id.btn_answer_voice)
    RelativeLayout btnAnswerVoice;
    @BindView(R.id.tv_btn_play)
    TextView tvBtnPlay;
    @BindView(R.id.tv_title_tag)
    TextView tvTitleTag;
    @BindView(R.id.iv_mohu)
    ImageView ivMohu;
    @BindView(R.id.gridview)
    NoScrollGridView gridView;

    /**
     * Read once from the "qid" intent extra; the details request, order creation and like request
     * all send it as question_id.
     */
    String questionId;
    private MediaPlayer mediaPlayer;
    /**
     * Created when playback starts and updates the play label about once a second; it is cancelled
     * on stop, on completion and in onDestroy.
     */
    Timer timer;
    /**
     * Set only when updateUI sees an answered question that has a voice entry; playAnswerVoice
     * uses it as the player's data source.
     */
    String answerVoiceSrc;
    /**
     * Set from the details when another user's question is unpaid, and overwritten by the order id
     * from SeePayOrderCreate before PaySeeOrder is called.
     */
    private String see_order_id;
    /**
     * Starts as the commission from the details and is replaced by the "money" value from order
     * creation; showPayDialog puts it in its confirm message.
     */
    private String see_order_price;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_question_details;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.question_details))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });

        questionId = getIntent().getStringExtra("qid");
        // The request runs asynchronously, so the views keep their layout defaults until updateUI
        // runs.
        getQuestionDetails(questionId);
    }

    /**
     * The voice row and the play label both lead to playAnswerVoice, so tapping either one toggles
     * playback.
     */
    @OnClick({R.id.btn_answer_voice, R.id.btn_see_pay, R.id.btn_add_zan, R.id.tv_btn_play})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_see_pay://查看
                showPayDialog();
                break;
            case R.id.btn_answer_voice://播放
            case R.id.tv_btn_play:
                playAnswerVoice();
                break;
            case R.id.btn_add_zan://点赞
                postZanAnswer(questionId);
                break;
        }
    }

    /**
     * Toggles playback. When playing, it stops and releases the player, then builds a fresh one so
     * the next tap starts from an idle player. Otherwise it sets the data source and prepares
     * asynchronously, and playback and the timer start only in onPrepared.
     */
    public void playAnswerVoice() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // The icon is chosen from the state before this tap is handled.
        Drawable drawable = getResources().getDrawable(mediaPlayer.isPlaying() ? R.mipmap.ic_voice_play : R.mipmap.ic_voice_stop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvBtnPlay.setCompoundDrawables(drawable, null, null, null);
        if (mediaPlayer.isPlaying()) {
            timer.cancel();
            timer = null;
            tvBtnPlay.setText("播放");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // A released player cannot be reused, so a new idle instance is needed before the next
            // setDataSource call.
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                // Each exception below is only printed, leaving the player unstarted and the label
                // unchanged.
                mediaPlayer.setDataSource(answerVoiceSrc);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        timer = new Timer();
                        // The first tick runs after 200 ms and later ticks every 1000 ms.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's own thread, so the label update is
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Completion, a stop tap or onDestroy can null the player
                                        // between the tick being posted and it running.
                                        if (mediaPlayer != null) {

                                            // Position is in milliseconds; for example 754000 ms
                                            // gives 754 s, minute 12 and second 34, shown as
                                            // "12:34", while 65000 ms shows as "01:05".
                                            int minute = mediaPlayer
                                                    .getCurrentPosition() / 1000 / 60;
                                            int second = mediaPlayer.getCurrentPosition() / 1000 % 60;
                                            tvBtnPlay.setText((minute >= 10 ? "" + minute : "0" + minute)
                                                    + ":"
                                                    + (second >= 10 ? "" + second : "0"
                                                    + second));
                                        }
                                    }
                                });
                            }
                        }, 200, 1000);
                    }
                });
                // Returns at once; the prepared listener above starts the sound when loading ends.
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
            // Registered after prepareAsync but before playback can end. On completion it cancels
            // the timer, releases the player and nulls it, so the next tap builds a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    tvBtnPlay.setText("播放");
                }
            });
        }

    }

    //数据更新ui
    public void updateUI(final QuestionDetails.DataBean data) {
        // Fills the page from the details data, then sets which of the pay, like, blur, voice and
        // text views show according to the answer status.
        tvTitleContent.setText(data.getQuestion_content());
        tvQuestionDetails.setText(data.getQuestion_detail());
        Glide.with(this)
                .load(data.getAvatar_file()).transform(new GlideCircleTransform(this))
                .into(ivHeader);
        tvName.setText(data.getNick_name());
        // Only the first question picture is shown; tapping it opens the photo viewer with that
        // picture's full-size attachment URL under "imgList".
        if (data.getQuestion_pic() != null && data.getQuestion_pic().size() > 0) {
            Glide.with(this)
                    .load(data.getQuestion_pic().get(0).getThumb())
                    .transform(new GlideRoundTransform(this, 6))
                    .into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(data.getQuestion_pic().get(0).getAttachment());
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgList", list);
                    openActivity(ShowPhotoActivity.class, bundle);
                }
            });
        } else {
            ivImg.setVisibility(View.GONE);
        }
        tvLevel.setText(data.getGroup_name());
        final List<String> labelTags = new ArrayList<>();
        // At most three labels are kept: a list of five gives three tags, a list of two gives two.
        for (int i = 0; i < (data.getLabel_translator_list().size() > 3 ? 3 : data.getLabel_translator_list().size()); i++) {
            labelTags.add(data.getLabel_translator_list().get(i).getLabel_name());
        }
        flowlayoutTag.setAdapter(new TagAdapter<String>(labelTags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(QuestionDetailsActivity.this)
                        .inflate(R.layout.tag_tv, flowlayoutTag, false);
                tv.setText(s);
                // Backgrounds cycle by position mod 3, so positions 0, 1 and 2 get the three tag
                // styles in turn, and with at most three tags each one gets a different style.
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

        flowlayoutTag.setClickable(false);
        LogUtils.e("问题状态",data.getAnswer_status()+"(未回答 4 ， 已经回答 2 ， 超时，退款 3 ，没有支付状态 1，没有订单 -1)");
        // The commission fills the see button text and is also kept as the price for the pay
        // dialog.
        btnSee.setText(String.format(getString(R.string.see_pay_rmb), data.getCommission()));
        see_order_price = data.getCommission();
        //1源图片 2模糊度 值越大越模糊
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mohu);
        Bitmap blurBitmap = FastBlurUtil.toBlur(bmp, 5);
        // Statuses, as the log line above spells out: -1 no order, 1 unpaid, 2 answered, 3 timed
        // out and refunded, 4 unanswered. Any other value leaves the views as the layout set them.
        switch (data.getAnswer_status()) {
            case -1://没有订单
                btnAddZan.setVisibility(View.GONE);
                btnSee.setVisibility(View.VISIBLE);
                ivMohu.setVisibility(View.VISIBLE);
                ivMohu.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivMohu.setImageBitmap(blurBitmap);
                break;
            case 1://待支付
                // Someone else's question: the see button stays visible and the order id from the
                // details is stored.
                if (data.getIsmyself() == 0) {//不是自已发的问题
                    tvAnswerContent.setText(getString(R.string.unfinish_lookpay_repay));
                    btnAddZan.setVisibility(View.GONE);
                    ivMohu.setVisibility(View.GONE);
                    btnSee.setVisibility(View.VISIBLE);
                    btnAnswerVoice.setVisibility(View.GONE);
                    see_order_id = data.getOrder_id();
                } else {//是自已发的
                    tvAnswerContent.setText(getString(R.string.qustion_pay_fail));
                    ivMohu.setVisibility(View.GONE);
                    btnAddZan.setVisibility(View.GONE);
                    btnSee.setVisibility(View.GONE);
                }
                break;
            case 2://已回答
                ivMohu.setVisibility(View.GONE);
                // is_zan of -1 shows an active like button, 1 shows it disabled with the liked
                // text, and any other value hides it.
                if (data.getIs_zan() == -1) {//没有点赞
                    btnAddZan.setVisibility(View.VISIBLE);

                } else if (data.getIs_zan() == 1) {//已点赞
                    btnAddZan.setVisibility(View.VISIBLE);
                    btnAddZan.setEnabled(false);
                    btnAddZan.setText(getString(R.string.zan_add));
                } else {//点赞状态无
                    btnAddZan.setVisibility(View.GONE);
                }
                btnSee.setVisibility(View.GONE);
                // A voice answer takes precedence over the text answer, and only the first voice
                // entry is used.
                if (data.getAnswer_voice() != null && data.getAnswer_voice().size() > 0) {//有语音
                    tvAnswerContent.setVisibility(View.GONE);
                    btnAnswerVoice.setVisibility(View.VISIBLE);
                    answerVoiceSrc = data.getAnswer_voice().get(0).getAnswer_voice();
                } else {//无语音
                    tvAnswerContent.setVisibility(View.VISIBLE);
                    btnAnswerVoice.setVisibility(View.GONE);
                    tvAnswerContent.setText(data.getAnswer_content().toString());
                }
                //图片adapter
                ArrayList<HashMap<String, Object>> gridImglist = new ArrayList<>();
                if (data.getAnswer_pic() != null && data.getAnswer_pic().size() > 0) {
                    for (int i = 0; i < data.getAnswer_pic().size(); i++) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("imgurl", data.getAnswer_pic().get(i).getThumb());
                        map.put("bigimgurl", data.getAnswer_pic().get(i).getAttachment());
                        gridImglist.add(map);
                    }
                }

                // The grid adapter and click handler are set only when there is at least one
                // answer picture.
                if (gridImglist.size() > 0) {
                    final QuestionDetailsLodImagAdapter adapter = new QuestionDetailsLodImagAdapter(this, gridImglist);
                    gridView.setAdapter(adapter);
                    final ArrayList<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < gridImglist.size(); i++) {
                        imgList.add(gridImglist.get(i).get("bigimgurl").toString());
                    }
                    // Every item opens the viewer with the whole list of full-size URLs; the
                    // tapped position is not passed.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imgList", imgList);
                            openActivity(ShowPhotoActivity.class, bundle);
                        }
                    });
                }
                break;
            case 3://超时，退款
                ivMohu.setVisibility(View.GONE);
                btnAddZan.setVisibility(View.GONE);
                btnSee.setVisibility(View.GONE);
                tvAnswerContent.setText(getString(R.string.question_outtime_getback_monney));
                break;
            // Unlike the timed-out case, the see button's visibility is left as it was.
            case 4://未回答
                ivMohu.setVisibility(View.GONE);
                btnAddZan.setVisibility(View.GONE);
                tvAnswerContent.setText(getString(R.string.yy_hardworking_waiting));
                break;
        }
    }

    //获取问题详情
    public void getQuestionDetails(String qid) {
        // The progress indicator is dismissed in both the error and the response callbacks.
        CustomProgress.showProgress(this, this.getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_question_details))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("question_id", qid)
                .build()
                .execute(new QuestionDetailsCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(QuestionDetails response, int id) {
                        CustomProgress.dissmiss();
                        // Only code 200 redraws the page; any other code shows the server message.
                        if (response.getCode() == 200) {
                            updateUI(response.getData());
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    //查看答案订单生成
    public void SeePayOrderCreate() {
        // Asks the server to create a pay-to-see order for the current question. On code 200 it
        // stores the returned order id and amount and pays the order right away.
        CustomProgress.showProgress(this, this.getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_add_order_answer_pay_question))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("question_id", questionId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("订单生成：" + s);
                        JSONObject jo;
                        try {
                            // A body that fails JSON parsing is only printed; the progress
                            // indicator has already been dismissed.
                            jo = new JSONObject(s);
                            if (jo.getInt("code") == 200) {
                                see_order_id = jo.getJSONObject("data").getString("order_id");
                                see_order_price = jo.getJSONObject("data").getString("money");
                                PaySeeOrder(see_order_id);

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
     * The confirm message shows see_order_price. Only the positive button starts order creation;
     * the negative button just closes the dialog.
     */
    private void showPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(String.format("确定查看答案，将扣除余额%s元", see_order_price));
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SeePayOrderCreate();
            }
        });
        builder.show();
    }

    //  问题答案支付
    public void PaySeeOrder(String order_id) {
        // Pays the given order. Code 200 reloads the details so the answer shows under its new
        // status, 201 opens the top-up dialog, and any other code shows the server message.
        CustomProgress.showProgress(this, this.getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_pay_question_answer))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("order_id", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("订单支付：" + s);
                        JSONObject jo;
                        try {
                            jo = new JSONObject(s);
                            if (jo.getInt("code") == 200) {
                                getQuestionDetails(questionId);
                            } else if (jo.getInt("code") == 201) {
                                showDialog();
                            } else {
                                showToast(jo.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞
    public void postZanAnswer(String qid) {
        // Sends a like for the question. On code 200 the button is disabled and relabelled
        // locally, without reloading the details.
        CustomProgress.showProgress(this, this.getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_focus_question))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("question_id", qid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("点赞：" + s);
                        JSONObject jo;
                        try {
                            jo = new JSONObject(s);
                            if (jo.getInt("code") == 200) {
                                btnAddZan.setEnabled(false);
                                btnAddZan.setText("已赞＋1");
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
     * Offers a top-up when payment returned code 201; the positive button opens
     * FundsManagementActivity.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("用户余额不足");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(FundsManagementActivity.class);
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops and the player is released in any state, so a pending prepare cannot
        // start playback after the page is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Both the title bar back arrow and onBackPressed close the page through AppStackUtils.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }
}
