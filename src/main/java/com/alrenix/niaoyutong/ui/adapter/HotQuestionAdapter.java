/*
 * Feeds a RecyclerView with hot-question rows, optionally preceded by one header view supplied
 * from outside. Whether mHeaderView is set shifts every adapter position by one: getItemViewType,
 * getItemCount and getRealPosition all branch on it, so the header sits at position 0 and data
 * index i at position i+1. Rows are inflated from one layout, their widgets bound through Butter
 * Knife, and filled from datas in onBindViewHolder, which also attaches the optional item-click
 * callback.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.model.HotQuestion;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.StringUtils;

import java.util.List;

public class HotQuestionAdapter extends RecyclerView.Adapter {

    List<HotQuestion.DataBean.HotQuestionListBean> datas;
    Context mContext;
    LayoutInflater layoutInflater;
    private OnItemClickListener mListener;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * When non-null, this view is the single row at adapter position 0 and every data row moves
     * down by one.
     */
    private View mHeaderView;

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    /**
     * Reports the header as an item inserted at position 0, matching the extra count getItemCount
     * returns once it is set.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public HotQuestionAdapter(List<HotQuestion.DataBean.HotQuestionListBean> datas, Context context) {
        this.datas = datas;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header holder wraps the supplied view as it is; no layout is inflated for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new SearchViewHolder(mHeaderView);
            return holder;
        }
        View view = layoutInflater.inflate(R.layout.item_hot_question, parent, false);
        holder = new HotQuestionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has no data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Maps the holder's layout position to an index into datas; with a header, layout position
        // 3 reads datas.get(2).
        final int newPosition = getRealPosition(holder);

        if (holder instanceof HotQuestionViewHolder) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_self_tag);
            // / 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // A getMyself value of 1 puts the self tag icon left of the title; any other value
            // clears it, which also resets a recycled row.
            if (datas.get(newPosition).getMyself() == 1) {
                ((HotQuestionViewHolder) holder).tvTitleTag.setCompoundDrawables(drawable, null, null, null);
            } else {
                ((HotQuestionViewHolder) holder).tvTitleTag.setCompoundDrawables(null, null, null, null);
            }
            ((HotQuestionViewHolder) holder).tvTitleContent.setText(datas.get(newPosition).getQuestion_content().toString());
            ((HotQuestionViewHolder) holder).tvZan.setText(datas.get(newPosition).getZan() + "");

            // The avatar loads through Glide and is cropped to a circle; the time line below
            // passes the current time to DateUtils.translateDate in seconds, divided down from
            // milliseconds.
            Glide.with(mContext).load(datas.get(newPosition).getAvatar_file().toString()).transform(new GlideCircleTransform(mContext)).into(((HotQuestionViewHolder) holder).ivHeader);
            ((HotQuestionViewHolder) holder).tvYzName.setText(datas.get(newPosition).getNick_name().toString());
            ((HotQuestionViewHolder) holder).tvQuestionDes.setText(StringUtils.isEmpty(datas.get(newPosition).getQuestion_desc()) ? "" : datas.get(newPosition).getQuestion_desc().toString());
            ((HotQuestionViewHolder) holder).tvLevel.setText(datas.get(newPosition).getLevel().toString());
            ((HotQuestionViewHolder) holder).tvTime.setText(DateUtils.translateDate(datas.get(newPosition).getAdd_time(), System.currentTimeMillis() / 1000));
            // The handler captures newPosition as computed at bind time and hands both it and the
            // matching datas element to the listener.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(newPosition, datas.get(newPosition));
                    }
                });
            }
        }
    }

    /**
     * Uses the holder's layout position rather than the position argument, subtracting one only
     * when a header exists.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Example: three questions plus a header give 4; a null list with a header gives 1, the header
     * alone.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return datas != null ? datas.size() : 0;
        } else {
            return datas != null ? datas.size() + 1 : 1;
        }
    }


    static class HotQuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_tag)
        TextView tvTitleTag;
        @BindView(R.id.tv_title_content)
        TextView tvTitleContent;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_yz_name)
        TextView tvYzName;
        @BindView(R.id.tv_question_des)
        TextView tvQuestionDes;

        public HotQuestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the data index, header excluded, and the question bean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, HotQuestion.DataBean.HotQuestionListBean item);
    }
}
