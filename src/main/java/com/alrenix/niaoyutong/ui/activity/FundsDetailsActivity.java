/*
 * Shows a paged, pull-to-refresh list of the user's account entries. onRefresh resets page to 1
 * and onLoadMore asks for the current page; each accepted reply goes through loadData, which
 * replaces the list on page 1 or appends otherwise, then advances page. Requests carry the stored
 * token, and a reply whose page differs from the current one is dropped. Errors show a retry
 * overlay whose button starts a fresh refresh.
 */
package com.alrenix.niaoyutong.ui.activity;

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
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.FundsDetails;
import com.alrenix.niaoyutong.model.callback.FundsDetailsCallback;
import com.alrenix.niaoyutong.ui.adapter.FundsDetailsAdapter;
import com.alrenix.niaoyutong.ui.view.AutoLoadRecylerView;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资金明细
 */
public class FundsDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AutoLoadRecylerView.loadMoreListener {

    /**
     * Next page to request: onRefresh sets it to 1 and only loadData raises it by one, so a failed
     * reply or one with no data object leaves it unchanged and the next load-more retries that
     * page.
     */
    private int page;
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
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced after setup.
     */
    private List<FundsDetails.DataBean.AccountDetailBean> datas;
    private FundsDetailsAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_funds_details;
    }
    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.funds_detail)).setLeftImage(R.mipmap.icon_back)
                             .setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FundsDetailsActivity.this.finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        autoRecycleview.setLayoutManager(layoutManager);
        autoRecycleview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        autoRecycleview.setLoadMoreListener(this);
        datas = new ArrayList<>();
        adapter = new FundsDetailsAdapter(this, datas);
        autoRecycleview.setAdapter(adapter);
        // Posted so the spinner turns on after the current setup pass, while the first request is
        // sent at once below.
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();//请求数据
    }

    @Override
    public void onRefresh() {
        page = 1;
        getAccountInfo(page);
    }

    @Override
    public void onLoadMore() {
            // Uses page as left by the last loaded page; for example, after pages 1 and 2 have
            // loaded, page is 3.
            getAccountInfo(page);
    }

    /**
     * Both indicators are stopped because the failure may come from a refresh or a load-more; the
     * overlay is hidden again only by the next loadData.
     */
    public void showLoadErr() {
        commonError.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        autoRecycleview.setLoading(false);
    }

    @OnClick(R.id.retry_btn)
    void setRetryBtnonClick(){
        onRefresh();
    }
    /**
     * 将获取的数据显示到页面
     * @param data
     */
    public void loadData(List<FundsDetails.DataBean.AccountDetailBean> data) {
        // Page 1 clears the list first, so a refresh replaces rather than appends. A null entry
        // list leaves the list empty on page 1 and unchanged later, but page still advances.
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
   /**
     * 获取资金详情数据
     *
     * @param pages
     */
    public void getAccountInfo(final int pages) {
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_user_account_info_by_page))
                   .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                   .addParams("page", pages + "")
                   .build()
                   .execute(new FundsDetailsCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors show the overlay and a toast with the requested page and the
                // error message.
                showLoadErr();
                showToast("onError:" + pages + e.getMessage());
            }
            @Override
            public void onResponse(FundsDetails response, int id) {
                CustomProgress.dissmiss();
                if (pages != page) {
                    // A load-more reply that a pull-to-refresh has overtaken.
                    autoRecycleview.setLoading(false);
                    return;
                }
                // Only code 200 with a data object is loaded. A null data object or code 202 only
                // stops the indicators without changing page, and any other code shows the error
                // overlay.
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        loadData(response.getData().getAccount_detail());
                    }else{
                        swipeRefreshLayout.setRefreshing(false);
                        autoRecycleview.setLoading(false);
                    }
                } else if(response.getCode()==202){
                    swipeRefreshLayout.setRefreshing(false);
                    autoRecycleview.setLoading(false);
                    showToast("onResponse:" + response.getMessage());
                }else{
                    showLoadErr();
                    showToast(response.getMessage());
                }
            }
        });
    }

}
