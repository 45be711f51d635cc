/*
 * Shows a paged list of translators with pull-to-refresh and automatic load-more, and opens a
 * translator's detail screen on tap. Refresh and load-more both lead to getTranslators, which
 * posts the page number to the server. Its callback then drops a stale reply, hands the list to
 * loadData, or calls showLoadErr. The field page is shared state: it holds the next page to fetch,
 * onRefresh resets it to 1, loadData advances it after each accepted reply, and the callback
 * compares it with the page the request was sent for. initAfter has to run first, since it binds
 * the views and creates the list and adapter that the other methods use.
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
import com.alrenix.niaoyutong.model.InterpreterList;
import com.alrenix.niaoyutong.model.callback.InterpreterListCallback;
import com.alrenix.niaoyutong.ui.activity.TranslatorDetailsActivity;
import com.alrenix.niaoyutong.ui.adapter.FindTranslatorListAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindTranslatorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AutoLoadRecylerView.loadMoreListener {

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
    LinearLayoutManager layoutManager;
    FindTranslatorListAdapter adapter;
    /**
     * Handed to the adapter at construction and afterwards only cleared or appended to, so item
     * clicks index into the same list that loadData fills.
     */
    List<InterpreterList.DataBean.TranslatorsListBean> datas;
    /**
     * Next page to request, starting at 1; errors leave it unchanged, so a failed load-more asks
     * for the same page again.
     */
    private int page;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_find_translator;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, getContentView());
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        autoRecycleview.setLoadMoreListener(this);

        datas = new ArrayList<>();
        adapter = new FindTranslatorListAdapter(datas, getContext());
        autoRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new FindTranslatorListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes datas directly, and the uid and avatar file are the only
                // values passed to the detail screen.
                bundle.putString("uid", datas.get(position).getUid());
                bundle.putString("header_url", datas.get(position).getAvatar_file());
                openActivity(TranslatorDetailsActivity.class, bundle);
            }
        });

        page = 1;
        // The spinner is switched on through a posted Runnable, so the call runs later from the UI
        // thread's queue rather than during setup, while the first fetch starts right away below.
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
        getTranslators(page);
    }

    @Override
    public void onLoadMore() {
        getTranslators(page);
    }

    public void showLoadErr() {
        commonError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
    }

    @OnClick(R.id.retry_btn)
    void setRetryBtnonClick() {
        onRefresh();
    }

    public void loadData(List<InterpreterList.DataBean.TranslatorsListBean> data) {
        // Page 1 replaces the list and any later page appends, with a null list counted as empty.
        // For example, after a refresh page is 1, so 20 items replace the list and page becomes 2;
        // the next load-more sends page 2 and appends.
        if (page == 1) {
            commonError.setVisibility(View.GONE);
            datas.clear();
            if (data != null){
                datas.addAll(data);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            commonError.setVisibility(View.GONE);
            if (data != null){
                datas.addAll(data);
            }
            adapter.notifyDataSetChanged();
            autoRecycleview.setLoading(false);
        }
        // Advanced even when the reply has no items, so the next load-more asks for the following
        // page.
        page++;
    }

    public void getTranslators(int pages) {
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translators_list))
                .addParams("page", "" + pages)
                .addParams("all_list", "all")
                .build()
                .execute(new InterpreterListCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure keeps page unchanged and shows the error panel, whose retry
                        // button refreshes from page 1.
                        showLoadErr();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(InterpreterList response, int id) {
                        // A reply is kept only if its page still matches the field. For example, a
                        // load-more for page 3 is in flight when the user refreshes, which sets
                        // page to 1; the page 3 reply then fails 3 != 1 and is dropped, only
                        // clearing the load-more flag.
                        if (pages != page) { //刷新后才到的旧请求
                            autoRecycleview.setLoading(false);
                            return;
                        }
                        if (response.getCode() == 200) {
                            loadData(response.getData().getTranslators_list());
                        } else {
                            showLoadErr();
                            showToast(response.getMessage());
                        }
                    }
                });
    }
}
