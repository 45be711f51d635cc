/*
 * Shows a paged, pull-to-refresh list of translators fetched by form POST, narrowed by optional
 * sex, label and language filters that come back from a filter screen, and plays each translator's
 * mp3 voice intro. initAfter wires the list and adapter, then starts the first load. onRefresh
 * (reset to page 1) and onLoadMore (current page) both call getTranslators, whose callback passes
 * rows to loadData or shows the error panel through showLoadErr. A single shared MediaPlayer,
 * together with voice_postion and voiceImageView, tracks which row's clip is playing. onPause
 * stops that clip and onDestroy releases the player.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.model.InterpreterList;
import com.alrenix.niaoyutong.model.callback.InterpreterListCallback;
import com.alrenix.niaoyutong.ui.activity.InterpreterFilterActivity;
import com.alrenix.niaoyutong.ui.activity.TranslatorDetailsActivity;
import com.alrenix.niaoyutong.ui.adapter.MianYYAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The fragment is its own refresh and load-more listener, so both a pull-down and reaching the
 * list's end lead into getTranslators.
 */
public class MainYyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecylerView.loadMoreListener {

    @BindView(R.id.auto_recycleview)
    AutoLoadRecylerView autoRecycleview;

    //翻译列表数据
    List<InterpreterList.DataBean.TranslatorsListBean> datas;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request. onRefresh resets it to 1, and loadData increments it only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page;
    /**
     * Filter ids from the filter screen; getTranslators leaves empty lists out of the request.
     */
    private ArrayList<Integer> labels;
    private ArrayList<Integer> languages;
    /**
     * Sex filter code, where -1 means unfiltered and no sex parameter is sent.
     */
    private int sex;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_yy;
    }

    private LinearLayoutManager layoutManager;
    private MianYYAdapter adapter;

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Must run before any bound view field is touched, or those fields are still null.
        ButterKnife.bind(this, getContentView());
        Titlebulder titlebulder = new Titlebulder(getContentView());
        titlebulder.setTitleName(getString(R.string.app_name))
                .setRightImage(R.mipmap.icon_filter)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), InterpreterFilterActivity.class);
                        // Request code 600 is the one onActivityResult checks before applying
                        // returned filters.
                        startActivityForResult(i, 600);
                    }
                });
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        autoRecycleview.setLoadMoreListener(this);
        // The adapter is built over this same list, and loadData changes it in place before
        // notifying, so the field must not be reassigned afterwards.
        datas = new ArrayList<>();
        adapter = new MianYYAdapter(datas, getContext());
        autoRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MianYYAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", datas.get(position).getUid());
                bundle.putString("header_url", datas.get(position).getAvatar_file());
                openActivity(TranslatorDetailsActivity.class, bundle);
            }


            @Override
            public void onVoiceItemClick(View view, int position) {
                if (voice_postion != -1 && voice_postion != position) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        voiceImageView.setImageResource(R.mipmap.suona_close);
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        voice_postion = -1;
                    }
                }
                voice_postion = position;
                playVoice(datas.get(position).getVoice(), (ImageView) view);
            }
        });
        // Default filter state is set before the first request, so it goes out with no sex, label
        // or language parameters.
        sex = -1;
        labels = new ArrayList<>();
        languages = new ArrayList<>();
        // Setting the spinner is posted so it happens after layout; calling setRefreshing directly
        // here may not show it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // setRefreshing(true) does not invoke the listener, so the first load is started
        // explicitly.
        onRefresh();
    }

    /**
     * Icon of the row whose clip actually started (set in onPrepared), used to close it when
     * another row is tapped.
     */
    private ImageView voiceImageView;

    /**
     * Adapter position of the row with an active clip, or -1 when none.
     */
    private int voice_postion = -1;
    MediaPlayer mediaPlayer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filters are applied only for result code 200 on request 600; the list then reloads from
        // page 1 with the new values.
        switch (resultCode) {
            case 200:
                if (requestCode == 600) {
                    labels = data.getIntegerArrayListExtra("labels");
                    languages = data.getIntegerArrayListExtra("languages");
                    sex = data.getIntExtra("sex", -1);
                    LogUtils.e("筛选标签数据" + labels.toString());
                    LogUtils.e("筛选语言数据" + languages.toString());
                    LogUtils.e("筛选 性别" + sex);
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        LogUtils.e("刷新sex:" + sex);
        page = 1;
        getTranslators(page, sex, labels, languages);
    }

    /**
     * No reset here, so the next page after the last successful load is requested.
     */
    @Override
    public void onLoadMore() {
        getTranslators(page, sex, labels, languages);
    }

    @BindView(R.id.common_error)
    RelativeLayout commonError;

    /**
     * Stops both the refresh spinner and the load-more flag, so a later pull or scroll can trigger
     * another request.
     */
    public void showLoadErr() {
        commonError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
    }

    @BindView(R.id.retry_btn)
    Button retryBtn;

    @OnClick(R.id.retry_btn)
    void setRetryBtnonClick() {
        onRefresh();
    }

    /**
     * Page 1 replaces the rows and anything later is appended; null data counts as empty. Example:
     * a refresh loads page 1 and sets page to 2, then load-more fetches 2, appends it and sets
     * page to 3.
     */
    public void loadData(List<InterpreterList.DataBean.TranslatorsListBean> data) {
        if (page == 1) {
            commonError.setVisibility(View.GONE);
            datas.clear();
            if (data != null) {
                datas.addAll(data);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            commonError.setVisibility(View.GONE);
            if (data != null) {
                datas.addAll(data);
            }
            adapter.notifyDataSetChanged();
            autoRecycleview.setLoading(false);
        }
        page++;
    }

    @BindView(R.id.common_error_txt)
    TextView commonErrorTxt;

    /**
     * 获取翻译列表
     *
     * @param page   页数
     * @param sex    性别筛选
     * @param labels 标签筛选
     */
    public void getTranslators(int page, int sex, ArrayList<Integer> labels, ArrayList<Integer> languages) {
        // Uses the arguments rather than the fields. page is always sent; sex is sent only when it
        // is not -1. Non-empty lists are sent as List.toString text, for example [3, 7] becomes
        // "[3, 7]".
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translators_list))
                .addParams("page", "" + page);
        if (sex != -1) {
            builder.addParams("sex", "" + sex);
        }
        if (labels != null && labels.size() > 0) {
            builder.addParams("label", labels.toString());
        }
        if (languages != null && languages.size() > 0) {
            builder.addParams("language", languages.toString());
        }
        builder.build().execute(new InterpreterListCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadErr();
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(InterpreterList response, int id) {
                // Any code other than 200 is treated as a failure and shown through the error
                // panel plus the server message.
                if (response.getCode() == 200) {
                    loadData(response.getData().getTranslators_list());
                } else {
                    showLoadErr();
                    showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * notifyItemChanged lets the adapter redraw the playing row's icon. A fresh player is left
     * ready for the next tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            adapter.notifyItemChanged(voice_postion);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            voice_postion = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player may already be null if a clip finished, since the completion listener nulls
        // it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * A null or non-mp3 URL only resets the icon. A tap while playing acts as stop. Otherwise the
     * player prepares asynchronously, and onPrepared starts playback, opens the icon and records
     * it in voiceImageView.
     */
    public void playVoice(String descVoiceUrl, final ImageView speechJs) {
        if (descVoiceUrl == null || !descVoiceUrl.endsWith(".mp3")) { //没有mp3语音介绍
            speechJs.setImageResource(R.mipmap.suona_close);
            showToast("无介绍错误");
            return;
        }
        // The player is recreated here after the completion listener has released and nulled it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) { //如果在播放，点击就是停止按钮
            LogUtils.e("?????");
            speechJs.setImageResource(R.mipmap.suona_close);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            voice_postion = -1;
            return;
        }
        try {
            // A clip still preparing from an earlier tap is dropped, so the player takes the new
            // source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descVoiceUrl);
            LogUtils.e("执行");
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // This starts the field's current player, which at this point is the instance
                    // that was prepared.
                    mediaPlayer.start();
                    speechJs.setImageResource(R.mipmap.suona_open);
                    voiceImageView = speechJs;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
            voice_postion = -1;
            speechJs.setImageResource(R.mipmap.suona_close);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
        // Set on whichever player is current after the try block. On completion it is released and
        // nulled, so the next tap creates a new one.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                CustomProgress.dissmiss();
                mediaPlayer.release();
                mediaPlayer = null;
                speechJs.setImageResource(R.mipmap.suona_close);
                voice_postion = -1;
            }
        });
    }
}
