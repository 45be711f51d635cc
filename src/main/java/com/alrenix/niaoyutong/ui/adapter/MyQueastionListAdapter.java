/*
 * Adapter that shows the user's questions in a RecyclerView: each row has a circular avatar, a
 * nickname, the question text and a relative time. The adapter is the click listener for every
 * row. onBindViewHolder stores the row's position as the view's tag, and onClick reads that tag
 * back and forwards it to the listener registered with setOnItemClickListener. The list is kept by
 * the reference passed to the constructor, not copied.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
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
import com.alrenix.niaoyutong.model.MyQAList;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.utils.DateUtils;

import java.util.List;

/**
 * 描述：我的问答
 */

public class MyQueastionListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<MyQAList.DataBean.QuestionUserListBean> mDatas;
    Context mContext;
    LayoutInflater layoutInflater;
    public MyQueastionListAdapter(List<MyQAList.DataBean.QuestionUserListBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = layoutInflater.inflate(R.layout.item_my_qa,null,false);
        MyQAViewHolder holder = new MyQAViewHolder(view);
        // One listener instance serves all rows; which row was tapped comes from the tag set at
        // bind time, not from the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Set again on every bind because recycled holders move to new positions; onClick casts
        // this tag to Integer.
        holder.itemView.setTag(position);

        // Glide loads the avatar asynchronously and crops it to a circle. The time text passes the
        // current time in seconds (epoch millis divided by 1000, e.g. 1,700,000,000,500 ms becomes
        // 1,700,000,000) as the reference for DateUtils.translateDate.
        Glide.with(mContext).load(mDatas.get(position).getAvatar_file())
                .transform(new GlideCircleTransform(mContext))
                .into(((MyQAViewHolder) holder).ivHeader);
        ((MyQAViewHolder) holder).tvYzName.setText(mDatas.get(position).getNick_name());
        ((MyQAViewHolder) holder).tvQuestionDes.setText(mDatas.get(position).getQuestion_content());
        ((MyQAViewHolder) holder).time.setText(DateUtils.translateDate(mDatas.get(position).getTime(),System.currentTimeMillis()/1000));
    }

    @Override
    public int getItemCount() {

        // The list given to the constructor must not be null, since size is called on it directly.
        return mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps are ignored.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    static class MyQAViewHolder extends RecyclerView.ViewHolder {
        MyItemClickListener mListener;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_yz_name)
        TextView tvYzName;
        @BindView(R.id.tv_question_des)
        TextView tvQuestionDes;
        @BindView(R.id.time)
        TextView time;

        public MyQAViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener{
        void onItemClick(View v, int position);
    }


    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row view and the position read from that row's tag.
         */
        void onItemClick(View view , int position);
    }

    /**
     * Only one listener is kept; each call replaces the previous one, and passing null stops
     * forwarding.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
