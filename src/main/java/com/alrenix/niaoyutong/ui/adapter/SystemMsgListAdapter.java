/*
 * Adapter that lists system messages in a RecyclerView, with each row showing a title, content and
 * a read or unread label. The adapter handles both click and long click for every row. It reads
 * the position that onBindViewHolder stored in the row's tag and passes it to whichever of the two
 * optional listeners is set. A null list is treated as empty.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.domain.SysMsg;
import com.alrenix.niaoyutong.utils.LogUtils;

import java.util.List;

/**
 * 描述：系统消息
 */

public class SystemMsgListAdapter extends RecyclerView.Adapter implements View.OnClickListener ,View.OnLongClickListener{

    List<SysMsg> datas;
    Context context;
    LayoutInflater inflater;


    public SystemMsgListAdapter(List<SysMsg> sysMsgs, Context context) {
        datas = sysMsgs;
        this.context = context;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while RecyclerView itself attaches the row.
        View view = inflater.inflate(R.layout.item_system_msg,parent,false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new SysViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Refreshed on each bind because holders are reused; both click handlers cast this tag to
        // Integer.
        holder.itemView.setTag(position);

        ((SysViewHolder)holder).tvTitle.setText(datas.get(position).getTitle());
        ((SysViewHolder)holder).tvContent.setText(datas.get(position).getContent());
        // Only getIsread equal to 0 counts as unread, shown in red; any other value shows the read
        // label in dark gray. Both branches set text and color, so a recycled row never keeps the
        // previous message's state.
        if(datas.get(position).getIsread()==0){
            ((SysViewHolder)holder).msgStatus.setText("未读");
            ((SysViewHolder)holder).msgStatus.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            ((SysViewHolder)holder).msgStatus.setText("已读");
            ((SysViewHolder)holder).msgStatus.setTextColor(context.getResources().getColor(R.color.gray_deep));
        }
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }


    @Override
    public boolean onLongClick(View view) {
        // Skipped quietly when no long-click listener is registered.
        if (mItemLongClickListener != null) {
            mItemLongClickListener.onItemLongClick(view, (Integer) view.getTag());
        }
        // Returning true consumes the long press even with no listener, so a normal click does not
        // also fire after it.
        return true;
    }


    @Override
    public int getItemCount() {
        // Starts at zero so a null list yields no rows; otherwise the size is logged on every call
        // and returned.
        int i = 0;
        if(datas!=null){
            LogUtils.e("xx--datas:"+datas.size());
             i = datas.size();
        }
        return i;
    }

    static class SysViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.msg_status)
        TextView msgStatus;

        public SysViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both listeners stay null until their setters are called; events with no listener are
     * dropped.
     */
    MyItemClickListener mItemClickListener;
    MyItemLongClickListener mItemLongClickListener;

    /**
     * Replaces any earlier click listener.
     */
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener=listener;
    }


    /**
     * Replaces any earlier long-click listener.
     */
    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }
    public interface MyItemClickListener{
        void onItemClick(View v, int position);
    }

    public interface MyItemLongClickListener {
        /**
         * pos is the position taken from the row's tag at the time of the long press.
         */
        void onItemLongClick(View v, int pos);
    }
}
