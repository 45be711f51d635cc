/*
 * Shows a paged list of questions fetched by POST with the stored token, a page number and a time
 * filter. Pull-to-refresh, the retry button and every filter change reload page 1, and scrolling
 * to the end requests the next page. The fields page and timeType hold the latest request, and
 * each response is compared with them so late answers are dropped. datas is shared with the
 * adapter: loadData replaces it on page 1 and appends to it otherwise. A failure shows the error
 * layout and steps page back so that page is asked for again.
 */
package com.alrenix.niaoyutong.ui.fragment.translator;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.model.YYWDList;
import com.alrenix.niaoyutong.model.callback.YYWDListCallback;
import com.alrenix.niaoyutong.ui.activity.translator.AnswerQuestionActivity;
import com.alrenix.niaoyutong.ui.activity.translator.QuestionDetailsActivity;
import com.alrenix.niaoyutong.ui.adapter.TranslatorAskAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainYyWdFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecylerView.loadMoreListener{

    @BindView(R.id.rb_day_a)
    RadioButton rbDayA;
    @BindView(R.id.rb_day_b)
    RadioButton rbDayB;
    @BindView(R.id.rb_day_c)
    RadioButton rbDayC;
    @BindView(R.id.rb_day_d)
    RadioButton rbDayD;
    @BindView(R.id.rg_day_filter)
    RadioGroup rgDayFilter;
    @BindView(R.id.auto_recycleview)
    AutoLoadRecylerView autoRecycleview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.common_error_txt)
    TextView commonErrorTxt;
    @BindView(R.id.retry_btn)
    Button retryBtn;
    @BindView(R.id.common_error)
    RelativeLayout commonError;
    private LinearLayoutManager layoutManager;
    private TranslatorAskAdapter adapter;
    /**
     * Same list instance the adapter was built with; it is only cleared and filled in place, so
     * reassigning it would leave the adapter showing a stale list.
     */
    List<YYWDList.DataBean.QuestionListBean> datas;
    /**
     * 1-based number of the newest page requested; 1 means loadData replaces the list, anything
     * higher means it appends.
     */
    private int page=1;
    /**
     * Filter value 1 to 4 taken from the checked radio button and sent as time_type.
     */
    private int timeType=1;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_yy_wd;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come first, since every view field used below is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, getContentView());
        new Titlebulder(getContentView()).setTitleName(getString(R.string.wenda));
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        autoRecycleview.setLoadMoreListener(this);
        datas = new ArrayList<>();
        adapter = new TranslatorAskAdapter(datas,getContext());
        autoRecycleview.setAdapter(adapter);
        // Checked before the group listener is attached at the next step, so this does not fire a
        // request; the first load comes only from the onRefresh call at the end.
        rbDayA.setChecked(true);
        timeType=1;
        adapter.setOnItemClickListener(new TranslatorAskAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("qid", datas.get(position).getQuestion_id());
                bundle.putSerializable("data", datas.get(position));
                LogUtils.e("问题Id：" + datas.get(position).getQuestion_id() + "问题 状态：" + datas.get(position).getAnswer_count());
                // An item whose answer_count equals 4 opens AnswerQuestionActivity and any other
                // value opens QuestionDetailsActivity; both get the question id and the whole
                // item.
                openActivity(datas.get(position).getAnswer_count() == 4 ? AnswerQuestionActivity.class : QuestionDetailsActivity.class, bundle);
            }
        });
        rgDayFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button sets its own timeType from 1 to 4, and an unknown id falls back to
                // 1; for example, tapping rb_day_c sets 3 and reloads page 1 under that filter.
                switch (i) {
                    case R.id.rb_day_a:
                        timeType = 1;
                        changeonRefresh();
                        break;
                    case R.id.rb_day_b:
                        timeType = 2;
                        changeonRefresh();
                        break;
                    case R.id.rb_day_c:
                        timeType = 3;
                        changeonRefresh();
                        break;
                    case R.id.rb_day_d:
                        timeType = 4;
                        changeonRefresh();
                        break;
                    default:
                        timeType=1;
                        changeonRefresh();
                        break;

                }
            }
        });
        onRefresh();
    }
    /**
     * Clears both loading indicators before reloading, because a pending refresh or load-more for
     * the old filter will be dropped in onResponse and would otherwise never clear them.
     */
    public void changeonRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        getYyWdList(page,timeType);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so page already holds the next number when loadData checks
        // it. A failed load-more lowers it again, so the next load-more asks for that page again.
        page++;
        getYyWdList(page,timeType);
    }

    //显示加载错误
    public void showLoadErr() {
        // Stays visible until the next successful loadData hides it.
        commonError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
    }
    @OnClick(R.id.retry_btn)
    void setRetryBtnonClick() {
        // A retry always starts again from page 1, whichever page failed.
        onRefresh();
    }
    //装载数据
    public void loadData(List<YYWDList.DataBean.QuestionListBean> datas) {
        // Branches on the field page, not the parameter. A response that arrives after page or
        // the filter has changed is dropped before it gets here.
        if (page == 1) {
            commonError.setVisibility(View.GONE);
            // Cleared before adding, so a refresh replaces the list; a null list leaves it empty.
            this.datas.clear();
            if (datas != null)
                this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            commonError.setVisibility(View.GONE);
            // A null page appends nothing but still clears the load-more flag, so scrolling can
            // trigger another request.
            if (datas != null)
                this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
            autoRecycleview.setLoading(false);
        }
    }
    /**
     * The parameters shadow the fields; the callback keeps these values and compares them with the
     * fields to tell whether its answer is still current.
     */
    public void getYyWdList(int page,int timeType) {
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_user_recipient_question_list))
                .addParams("token", SPUtil.get(getActivity(), getString(R.string.db_token), "").toString())
                .addParams("page", ""+page)
                .addParams("time_type", ""+timeType)
                .build()
                .execute(new YYWDListCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.getMessage());
                        showLoadErr();
                        // Steps back only when this request is still the newest page, so an older
                        // failed page cannot undo a later page number.
                        if (page > 1 && page == MainYyWdFragment.this.page) //这一页下次重新加载
                            MainYyWdFragment.this.page--;
                    }

                    @Override
                    public void onResponse(YYWDList response, int id) {
                        if (page != MainYyWdFragment.this.page || timeType != MainYyWdFragment.this.timeType) { //换了筛选或刷新后才到的旧请求
                            // The loading flag is cleared even for a dropped answer. Example: at
                            // page 3 the user picks rb_day_b, so page becomes 1 and timeType 2,
                            // and the late page-3 reply fails the check because 3 is not 1.
                            autoRecycleview.setLoading(false);
                            return;
                        }
                        // Only code 200 loads data; any other code shows the server message, stops
                        // both indicators and steps back a page above 1 so that page is requested
                        // again.
                        if (response.getCode() == 200) {
                            loadData(response.getData().getQuestion_list());
                        } else {
                            showToast(response.getMessage());
                            swipeRefreshLayout.setRefreshing(false);
                            autoRecycleview.setLoading(false);
                            if (page > 1) //这一页下次重新加载
                                MainYyWdFragment.this.page--;
                        }
                    }
                });
    }


}
