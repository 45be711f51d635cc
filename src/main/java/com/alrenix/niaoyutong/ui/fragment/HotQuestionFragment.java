/*
 * Shows the paged hot-question list under a search header, with pull-to-refresh, automatic
 * load-more and a login check before a question opens. Refresh, load-more, retry and the search
 * button all lead to getHotQuestionList, which posts the stored token, the page and, when set, the
 * keyword. Its callback drops stale replies, passes the list to loadData or shows the error panel.
 * The page field holds the next page to fetch: onRefresh resets it to 1, loadData advances it
 * after each accepted reply, and the callback compares it with the page the request was sent for.
 * initAfter has to run first because it binds the views and builds the list, adapter and header
 * that the rest relies on.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.model.HotQuestion;
import com.alrenix.niaoyutong.model.callback.HotQuestionCallback;
import com.alrenix.niaoyutong.ui.activity.LoginActivity;
import com.alrenix.niaoyutong.ui.activity.translator.QuestionDetailsActivity;
import com.alrenix.niaoyutong.ui.adapter.HotQuestionAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Paged hot question list with a search header, pull-to-refresh and auto load-more; a keyword
 * applies to every page until the next search.
 */
public class HotQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecylerView.loadMoreListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.auto_recycleview)
    AutoLoadRecylerView autoRecycleview;
    @BindView(R.id.common_error_txt)
    TextView commonErrorTxt;
    @BindView(R.id.retry_btn)
    Button retryBtn;
    @BindView(R.id.common_error)
    RelativeLayout commonError;
    RecyclerView.LayoutManager layoutManager;
    HotQuestionAdapter adapter;
    List<HotQuestion.DataBean.HotQuestionListBean> datas;
    /**
     * Next page to fetch; failures leave it unchanged, so a failed load-more asks for the same
     * page again.
     */
    private int page = 1;
    /**
     * The search keyword, sent with every page until the search field changes it.
     */
    private String filterKeyword = "";

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_hot_question;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, getContentView());
        layoutManager = new LinearLayoutManager(getContext());
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        autoRecycleview.setLoadMoreListener(this);
        datas = new ArrayList<>();
        adapter = new HotQuestionAdapter(datas,getContext());

        autoRecycleview.setAdapter(adapter);
        // Must follow the adapter assignment above, because setHeader installs the header through
        // the adapter.
        setHeader(autoRecycleview);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new HotQuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, HotQuestion.DataBean.HotQuestionListBean data) {
                // The login flag is read from preferences on each tap and defaults to false, so a
                // user with no stored flag gets the dialog instead of the details screen.
                boolean isLoggedIn = (boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false);
                if (isLoggedIn) {
                    Bundle bundle = new Bundle();
                    // The question id from the list entry is the only value passed to the details
                    // screen.
                    bundle.putString("qid", datas.get(position).getQuestion_id());
                    openActivity(QuestionDetailsActivity.class, bundle);
                }else {
                    showDialog();
                }
            }
        });
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("用户未登录");
        // A null listener on the negative button just closes the dialog without any action.
        builder.setNegativeButton("暂不登录", null);
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openActivity(LoginActivity.class);
            }
        });
        builder.show();
    }

    private void setHeader( RecyclerView view) {
        // Inflated against the recycler view with attachToRoot false, so it gets the parent's
        // layout params but is not added to it; the adapter places it as the header.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.search_layout, view,false);
        final EditText etSearch = (EditText) header.findViewById(R.id.et_search);
        Button btnSearch = (Button) header.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, so an empty field clears the filter, because
                // getHotQuestionList then leaves out the keyword parameter.
                filterKeyword = etSearch.getText().toString();
                LogUtils.e("搜索："+filterKeyword);
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                // A new search restarts at page 1, so its results replace the list instead of
                // being appended to the old keyword's results.
                onRefresh();
            }
        });
        adapter.setHeaderView(header);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getHotQuestionList(page, filterKeyword);
    }

    @Override
    public void onLoadMore() {
        LogUtils.e("loadmore","页数："+page);
        getHotQuestionList(page, filterKeyword);
    }

    @OnClick(R.id.retry_btn)
    void setRetryBtnonClick()
    {
        this.onRefresh();
    }

    public void showLoadErr() {
        commonError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
    }

    public void loadData(List<HotQuestion.DataBean.HotQuestionListBean> hotQuestionListBeanList) {
        // Page 1 replaces the list and later pages append, with a null list counted as empty. For
        // example, a search sets page to 1, its reply of 10 items replaces the list and page
        // becomes 2, so the next load-more sends page 2 with the same keyword.
        if (page == 1) {
            commonError.setVisibility(View.GONE);
            //第一次加载数据
            datas.clear();
            if (hotQuestionListBeanList!=null){
                datas.addAll(hotQuestionListBeanList);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            commonError.setVisibility(View.GONE);
            //加载更多
            if (hotQuestionListBeanList !=null){
                datas.addAll(hotQuestionListBeanList);
            }
            adapter.notifyDataSetChanged();
            autoRecycleview.setLoading(false);
        }
        // Advanced even on an empty reply, so paging moves on to the next page.
        page++;
    }

    /**
     * The page parameter shadows the field, which is why the callback reaches the field through
     * HotQuestionFragment.this.
     */
    public void getHotQuestionList(int page, String keyword){
        PostFormBuilder builder = OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_hot_question_list))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token),""))
                .addParams("page", ""+page);

        // The keyword is sent only when StringUtils.isNotEmpty accepts it, so an empty search
        // sends no filter.
        if (StringUtils.isNotEmpty(keyword)){
            builder.addParams("keyword", keyword);
            LogUtils.e("keyword:"+keyword);
        }
        builder.build()
                .execute(new HotQuestionCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure leaves page unchanged and shows the error panel, whose retry
                        // button calls onRefresh.
                        showToast(e.getMessage());
                        showLoadErr();
                    }

                    @Override
                    public void onResponse(HotQuestion response, int id) {
                        // For example, load-more requests page 4, then a refresh sets the field to
                        // 1; the page 4 reply fails 4 != 1 and is discarded after the load-more
                        // flag is cleared.
                        if (page != HotQuestionFragment.this.page) { //刷新后才到的旧请求
                            autoRecycleview.setLoading(false);
                            return;
                        }
                        if (response.getCode() == 200){
                            loadData(response.getData().getHot_question_list());
                        }else {
                            showToast(response.getMessage());
                            showLoadErr();
                        }
                    }
                });
    }

}
