/*
 * Shows a list of translators in a RecyclerView. Each row gets a circular avatar, the nickname
 * with a gender icon, and two tag rows built from the first three labels and the first three
 * languages. The adapter itself is the click listener for every row: onBindViewHolder stores the
 * position in the row's tag, and onClick reads it back to call the registered
 * OnRecyclerViewItemClickListener. The adapter holds the caller's list itself rather than a copy,
 * so a caller that changes the list must tell the adapter.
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
import com.alrenix.niaoyutong.model.InterpreterList;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FindTranslatorListAdapter extends RecyclerView.Adapter<FindTranslatorListAdapter.YYViewHolder> implements View.OnClickListener {
    /**
     * Interface definition for a callback to be invoked when a item in this
     * RecyclerView has been clicked.
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has
         * been clicked.
         */
        void onItemClick(View view, int position);
    }
    /**
     * Stays null until setOnItemClickListener is called; row clicks are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    class YYViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_header) ImageView ivHeader;
        @BindView(R.id.tv_name)       TextView name;
        @BindView(R.id.tv_zan)       TextView tvZan;
        @BindView(R.id.flowlayout_tag) TagFlowLayout flowlayoutTag;
        @BindView(R.id.flowlayout_yztag) TagFlowLayout flowlayoutYztag;
        private MyItemClickListener mListener;

        public YYViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Created once from mContext in the constructor and reused for the rows and for every tag
     * view.
     */
    LayoutInflater layoutInflater;
    List<InterpreterList.DataBean.TranslatorsListBean> mDatas;
    Context mContext;

    public FindTranslatorListAdapter(List<InterpreterList.DataBean.TranslatorsListBean>mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public YYViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its parent's layout params without attaching it;
        // RecyclerView attaches the row later.
        View view = layoutInflater.inflate(R.layout.item_find_yy_qa, parent, false);
        YYViewHolder holder = new YYViewHolder(view);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final YYViewHolder holder, final int position) {

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        Glide.with(mContext).load(mDatas.get(position).getAvatar_file())
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivHeader);
        Drawable drawable;
        // A sex value of 0 picks the female icon; any other value picks the male icon.
        if (mDatas.get(position).getSex() == 0){
            drawable = mContext.getResources().getDrawable(R.mipmap .icon_female);

        }else{
            drawable = mContext.getResources().getDrawable(R.mipmap .icon_male);
        }

        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.name.setCompoundDrawables(null,null,drawable,null);
        holder.name.setText(mDatas.get(position).getNick_name().toString());
        // The like-count view is hidden for every row of this list.
        holder.tvZan.setVisibility(View.GONE);

        List<String> languages = new ArrayList<>();
        // The loop bound is the smaller of the list size and 3. For example, 5 languages give the
        // first 3, and 2 languages give both.
        for (int i = 0; i < (mDatas.get(position).getLanguage().size() > 3 ? 3 : mDatas.get(position).getLanguage().size()); i++) {
            languages.add(mDatas.get(position).getLanguage().get(i).getLanguage());
        }

        List<String> labelTags = new ArrayList<>();
        for (int i = 0; i < (mDatas.get(position).getLabel().size() > 3 ? 3 : mDatas.get(position).getLabel().size()); i++) {
            labelTags.add(mDatas.get(position).getLabel().get(i).getLabel_name());
        }
        // Inside getView, position is the tag's index within labelTags, which hides the row
        // position of the enclosing method.
        holder.flowlayoutTag.setAdapter(new TagAdapter<String>(labelTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tag_tv,
                        holder.flowlayoutTag, false);
                tv.setText(s);

                // Backgrounds cycle by tag index mod 3: indexes 0 and 3 get tag_tv_bg, 1 gets
                // tag_tv_bg_b and 2 gets tag_tv_bg_c. Non-negative indexes never reach default.
                switch (position%3){
                    case 0:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg);
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
                        break;
                    default:
                        break;
                }
                return tv;
            }
        });

        // The language tags use the same inflation and colour cycle as the label tags, but they go
        // into the second flow layout.
        holder.flowlayoutYztag.setAdapter(new TagAdapter<String>(languages) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tag_tv,
                        holder.flowlayoutYztag, false);
                tv.setText(s);

                switch (position%3){
                    case 0:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg);
                        break;
                    case 1:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
                        break;
                    default:
                        break;
                }
                return tv;
            }
        });
        // This applies only to the label flow layout; the language flow layout keeps its own
        // setting.
        holder.flowlayoutTag.setClickable(false);

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return mDatas != null?mDatas.size():0;
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
