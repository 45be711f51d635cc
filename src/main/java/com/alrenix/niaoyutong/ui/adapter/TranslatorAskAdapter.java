/*
 * Adapter for the question list on the translator screen. Each row shows an icon picked from the
 * answer count, the question title, the like count, the asker's circular avatar and nickname, the
 * question detail and a relative time. Every row uses the adapter as its click listener. The click
 * handler reads the position stored in the row's tag during binding and passes it to the listener
 * set through setOnItemClickListener.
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
import com.alrenix.niaoyutong.model.YYWDList;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.utils.DateUtils;

import java.util.List;

/**
 * 描述：翻译界面-问答
 */
public class TranslatorAskAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    List<YYWDList.DataBean.QuestionListBean> datas;
    LayoutInflater layoutInflater;
    Context mContext;
    public TranslatorAskAdapter(List<YYWDList.DataBean.QuestionListBean> datas, Context context) {
        this.datas = datas;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // and RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.item_yywd_question,parent,false);
        // The same adapter instance handles clicks for all rows.
        view.setOnClickListener(this);
        return new YYWDViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Updated on every bind since holders are recycled to other positions; onClick casts it
        // back to Integer.
        holder.itemView.setTag(position);
        // An answer count of exactly 2 picks icon_wd; any other count, such as 0, 1 or 3, picks
        // icon_wd_un.
        Drawable drawable =mContext.getResources().getDrawable(datas.get(position).getAnswer_count()==2?R.mipmap.icon_wd:R.mipmap.icon_wd_un);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size before the icon is placed at the left of the tag text. The like count
        // is then turned into text by appending an empty string.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((YYWDViewHolder) holder).tvTitleTag.setCompoundDrawables(drawable, null, null,null);
        ((YYWDViewHolder) holder).tvTitleContent.setText(datas.get(position).getQuestion_content());
        ((YYWDViewHolder) holder).tvZan.setText(datas.get(position).getZan()+"");

        // Glide loads the avatar asynchronously and crops it to a circle. The relative time
        // compares add_time with the current time in seconds, which is epoch millis divided by
        // 1000.
        Glide.with(mContext).load(datas.get(position).getAvatar_file())
                .transform(new GlideCircleTransform(mContext))
                .into(((YYWDViewHolder) holder).ivHeader);
        ((YYWDViewHolder) holder).tvYzName.setText(datas.get(position).getNick_name());
        ((YYWDViewHolder) holder).tvQuestionDes.setText(datas.get(position).getQuestion_detail());
        ((YYWDViewHolder) holder).time.setText(DateUtils.translateDate(datas.get(position).getAdd_time(),System.currentTimeMillis()/1000));


    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since size is called on it directly.
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    static class YYWDViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_tag)
        TextView tvTitleTag;
        @BindView(R.id.tv_title_content)
        TextView tvTitleContent;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_yz_name)
        TextView tvYzName;
        @BindView(R.id.tv_question_des)
        TextView tvQuestionDes;
        @BindView(R.id.time)
        TextView time;
        private MyItemClickListener mListener;

        public YYWDViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * position is the value stored in the tapped row's tag during the last bind.
         */
        void onItemClick(View view , int position);
    }
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Keeps a single listener; a later call replaces it, and null turns forwarding off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener{
        void onItemClick(View v, int position);
    }
}
