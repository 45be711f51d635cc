/*
 * Shows a paged, pull-to-refresh list of questions fetched by POSTing the stored token with type
 * "1" and a page number. Tapping a row opens QuestionDetailsActivity with that question's id.
 * onRefresh resets page to 1 and onLoadMore reuses it, both through getFinishQuestion. On success
 * loadData replaces or appends rows and advances page; a failure shows the error panel. A response
 * whose requested page no longer matches the field is dropped, so a late load-more cannot append
 * after a refresh.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.model.MyQAList;
import com.alrenix.niaoyutong.model.callback.MyQAListCallback;
import com.alrenix.niaoyutong.ui.activity.translator.QuestionDetailsActivity;
import com.alrenix.niaoyutong.ui.adapter.MyQueastionListAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyQAFinishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecylerView.loadMoreListener {

    @BindView(R.id.auto_recycleview)
    AutoLoadRecylerView autoRecycleview;

    //问题列表数据
    List<MyQAList.DataBean.QuestionUserListBean> datas;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Next page to request. Only loadData advances it, so after a failure the same page is
     * requested again.
     */
    private int page = 1;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_myqa_finish;
    }

    private LinearLayoutManager layoutManager;
    MyQueastionListAdapter adapter;

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this, getContentView());

        // The fragment itself handles both pull-to-refresh and load-more.
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        autoRecycleview.setLoadMoreListener(this);
        // The adapter shares this list, and loadData mutates it in place.
        datas = new ArrayList<>();
        adapter = new MyQueastionListAdapter(datas, getContext());
        autoRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyQueastionListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("qid", datas.get(position).getQuestion_id());
                LogUtils.e("跳转问答详情：问题：" + datas.get(position).getQuestion_id());
                openActivity(QuestionDetailsActivity.class, bundle);
            }
        });
        // Posted so the spinner shows once laid out; onRefresh is then called directly because
        // setRefreshing does not invoke the listener.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getFinishQuestion(page);
    }

    /**
     * Requests the current page without resetting it, continuing after the last page that loaded.
     */
    @Override
    public void onLoadMore() {
        getFinishQuestion(page);
    }


    @BindView(R.id.common_error)
    RelativeLayout commonError;

    /**
     * Clears both loading indicators so another refresh or load-more can start.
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
     * Page 1 replaces the rows and later pages append; null data counts as empty. Example: page 1
     * loads and sets page to 2, then a load-more of page 2 appends and sets 3.
     */
    public void loadData(List<MyQAList.DataBean.QuestionUserListBean> data) {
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
     * 获取已完成的问题
     *
     * @param page 页数
     */
    public void getFinishQuestion(int page) {
        // The token is read with an empty-string default. The callback compares the page argument
        // it captured with the current field.
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_my_question))
                .addParams("token", SPUtil.get(getContext(), getString(R.string.db_token), "").toString())
                .addParams("type", "1")
                .addParams("page", "" + page)
                .build()
                .execute(new MyQAListCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(e.getMessage());
                        showLoadErr();
                    }

                    @Override
                    public void onResponse(MyQAList response, int id) {
                        // Example: load-more asks for page 3, then a refresh resets page to 1 and
                        // its reply sets page to 2. When page 3's reply arrives, 3 != 2, so it
                        // only clears the loading flag.
                        if (page != MyQAFinishFragment.this.page) { //刷新后才到的旧请求
                            autoRecycleview.setLoading(false);
                            return;
                        }
                        if (response.getCode() == 200) {
                            loadData(response.getData().getQuestion_user_list());
                        } else {
                            showToast(response.getMessage());
                            showLoadErr();
                        }
                    }
                });
    }
}
