/*
 * Shows interpreters in a RecyclerView: each row gets a circular avatar, gender icon, nickname,
 * description, last-active time, up to three field tags, up to three language tags and a voice
 * icon. The adapter itself is the click listener for the row container and the voice icon; both
 * carry the row position in their view tag, and onClick reads it back and routes by view id to
 * onItemClick or onVoiceItemClick of the registered OnRecyclerViewItemClickListener. A voice clip
 * counts as playable only when its string ends with .mp3.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.model.InterpreterList;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing View.OnClickListener lets one shared handler serve every row, since per-row data
 * travels in view tags rather than captured variables.
 */
public class MianYYAdapter extends RecyclerView.Adapter<MianYYAdapter.YYViewHolder> implements View.OnClickListener {
    List<InterpreterList.DataBean.TranslatorsListBean> mDatas;
    Context mContext;
    LayoutInflater layoutInflater;

    public MianYYAdapter(List<InterpreterList.DataBean.TranslatorsListBean> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public YYViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_main_yy_list, parent, false);
        YYViewHolder holder = new YYViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final YYViewHolder holder, final int position) {
        // The row's root view gets its position as tag too, apart from the tags on the container
        // and the voice icon.
        holder.itemView.setTag(position);
        //加载翻译师头像
        Glide.with(mContext).load(mDatas.get(position).getAvatar_file()).transform(new GlideCircleTransform(mContext)).into(holder.ivHeader);
        // A sex value of 0 selects the female icon; every other value selects the male one.
        Drawable drawable = mContext.getResources().getDrawable(mDatas.get(position).getSex() == 0 ? R.mipmap.icon_female : R.mipmap.icon_male);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The gender icon goes to the right of the name.
        holder.name.setCompoundDrawables(null, null, drawable, null);
        holder.name.setText(mDatas.get(position).getNick_name().toString());
        holder.tvJs.setText(StringUtils.isEmpty(mDatas.get(position).getDesc()) ? "" : mDatas.get(position).getDesc());
        holder.tvUpdateTime.setText(DateUtils.translateDate(mDatas.get(position).getLast_active(), System.currentTimeMillis() / 1000));

        //加载翻译师擅长语言、领域标签
        List<String> languageTags = new ArrayList<>();
        // The loop bound is the language list size capped at 3: five languages yield the first
        // three, two yield both.
        for (int i = 0; i < ((mDatas.get(position).getLanguage().size() > 3) ? 3 : mDatas.get(position).getLanguage().size()); i++) {
            languageTags.add(mDatas.get(position).getLanguage().get(i).getLanguage());
        }

        List<String> labelTags = new ArrayList<>();
        // Field labels are capped the same way, keeping at most the first three label names.
        for (int i = 0; i < ((mDatas.get(position).getLabel().size() > 3) ? 3 : mDatas.get(position).getLabel().size()); i++) {
            labelTags.add(mDatas.get(position).getLabel().get(i).getLabel_name());
        }

        //=====向标签flowlayout中添加数据
        holder.flowlayoutTag.setAdapter(new TagAdapter<String>(labelTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tag_tv,
                        holder.flowlayoutTag, false);
                tv.setText(s);
                // Backgrounds cycle through three styles by tag index, so a fourth tag (index 3)
                // reuses the first style.
                switch (position % 3) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg);
                        break;

                    case 1:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
                        break;

                    case 2:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
                        break;
                }
                return tv;
            }
        });

        //=====向擅长语言flowlayout中添加数据
        holder.flowlayoutYztag.setAdapter(new TagAdapter<String>(languageTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tag_tv,
                        holder.flowlayoutYztag, false);
                tv.setText(s);
                // Same three-style cycle as the field tags above.
                switch (position % 3) {
                    case 0:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg);
                        break;

                    case 1:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
                        break;

                    case 2:
                        tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
                        break;
                }
                return tv;
            }
        });

        //禁止点击子布局，点击父布局整体跳转
        holder.flowlayoutTag.setClickable(false);
        holder.flowlayoutYztag.setClickable(false);
        holder.llYyListItem.setOnClickListener(this);
        // This tag holds the position that onClick casts back to Integer for onItemClick.
        holder.llYyListItem.setTag(position);

        holder.ivZwjs.setOnClickListener(null);
        // When StringUtils.isEmpty reports no voice, the icon shows the no-voice image and keeps
        // no listener.
        if (StringUtils.isEmpty(mDatas.get(position).getVoice())) {
            holder.ivZwjs.setImageResource(R.mipmap.suona_none);
        } else {
            // A voice value that is not empty but does not end in .mp3 is handled like no voice:
            // same image, no listener.
            if (mDatas.get(position).getVoice().endsWith(".mp3")) {
                holder.ivZwjs.setImageResource(R.mipmap.suona_close);
                // The click listener is set only for playable voice; it is cleared above, so a
                // recycled holder does not keep one set for an earlier row.
                holder.ivZwjs.setOnClickListener(this);
            } else {
                holder.ivZwjs.setImageResource(R.mipmap.suona_none);
            }
        }
        // The tag is set even when no listener is attached, so it always matches the row now
        // bound.
        holder.ivZwjs.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // Routing goes by view id; only the container and the voice icon are given this listener,
        // and any other id falls through without a callback.
        switch (view.getId()) {
            case R.id.ll_yy_list_item:
                if (mOnItemClickListener != null) {
                    // Both callbacks receive the position stored at bind time, not one computed at
                    // click time.
                    mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
                }
                break;

            case R.id.iv_zwjs:
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取position
                    mOnItemClickListener.onVoiceItemClick(view, (Integer) view.getTag());
                }
                break;
        }
    }


    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class YYViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_js)
        TextView tvJs;
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.flowlayout_tag)
        TagFlowLayout flowlayoutTag;
        @BindView(R.id.flowlayout_yztag)
        TagFlowLayout flowlayoutYztag;
        @BindView(R.id.tv_update_time)
        TextView tvUpdateTime;
        @BindView(R.id.iv_zwjs)
        ImageView ivZwjs;

        @BindView(R.id.ll_yy_list_item)
        LinearLayout llYyListItem;

        private MyItemClickListener mListener;

        public YYViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);

        void onVoiceItemClick(View view, int position);
    }

    /**
     * The callback type the adapter actually calls; onVoiceItemClick fires only for rows whose
     * voice ends with .mp3.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onVoiceItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
