/*
 * Lists account transactions grouped under month headers. A row shows its header only when it is
 * the first row or when its month differs from the row before it. Each row also shows an avatar,
 * the trade name, the amount coloured by its sign, and the weekday above the day. Grouping is done
 * by comparing neighbouring rows, so it assumes the list is already in the order it is shown in.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.model.FundsDetails;
import com.alrenix.niaoyutong.utils.DateUtils;

import java.util.List;

public class FundsDetailsAdapter extends RecyclerView.Adapter {
    List<FundsDetails.DataBean.AccountDetailBean> datas;
    Context mContext;
    LayoutInflater inflater;

    public FundsDetailsAdapter(Context context, List<FundsDetails.DataBean.AccountDetailBean> data) {
        datas = data;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_money_details, null, false);
        RecyclerView.ViewHolder holder = new FundsDetailsHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getTime is multiplied by 1000 before the month and day formatting calls below, so it is
        // treated there as seconds.
        long time = datas.get(position).getTime();

        // The first row always starts a group, so its header is always shown.
        if (position <= 0) {
            ((FundsDetailsHolder) holder).titleTag.setVisibility(View.VISIBLE);
            ((FundsDetailsHolder) holder).tvSTitle.setText(DateUtils.translateDateMonth(time * 1000));
        } else {
            // The header is hidden when both rows format to the same yyyy-MM string. Visibility is
            // set in both branches because a recycled holder may still carry the previous row's
            // state.
            long previousTime = datas.get(position -1).getTime();
            String previousMonth = DateUtils.dateToString(previousTime * 1000, "yyyy-MM");
            String month = DateUtils.dateToString(time * 1000, "yyyy-MM");
            if (previousMonth.equals(month)) {
                ((FundsDetailsHolder) holder).titleTag.setVisibility(View.GONE);
            } else {
                ((FundsDetailsHolder) holder).titleTag.setVisibility(View.VISIBLE);
                ((FundsDetailsHolder) holder).tvSTitle.setText(DateUtils.translateDateMonth(time * 1000));
            }

        }



        Glide.with(mContext).load(datas.get(position).getAvatar_file())
                .transform(new GlideCircleTransform(mContext))
                .into(((FundsDetailsHolder) holder).ivHeader);
        ((FundsDetailsHolder) holder).payWay.setText(datas.get(position).getTrades_name());
        ((FundsDetailsHolder) holder).payPrice.setText(String.format("%s元",datas.get(position).getMoney()));
        // A money string starting with "-" is shown in orange. Any other value, including null, is
        // shown in gray_dark; for example "-20" is orange and "20" is gray.
        if (datas.get(position).getMoney() != null && datas.get(position).getMoney().startsWith("-")) {
            ((FundsDetailsHolder) holder).payPrice.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            ((FundsDetailsHolder) holder).payPrice.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
        }
        ((FundsDetailsHolder) holder).tvDatatime.setText(DateUtils.getWeekOfDate(time) + "\n" + DateUtils.dateToString(time * 1000, "MM-dd"));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; the views it needs are bound by
     * ButterKnife in its constructor.
     */
    static class FundsDetailsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_s_title)        TextView  tvSTitle;
        @BindView(R.id.title_tag)         LinearLayout titleTag;
        @BindView(R.id.tv_datatime)       TextView  tvDatatime;
        @BindView(R.id.iv_header)         ImageView ivHeader;
        @BindView(R.id.pay_way)           TextView  payWay;
        @BindView(R.id.pay_price)         TextView  payPrice;


        public FundsDetailsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
