/*
 * Renders each tag map as one text cell whose selected state comes from the map, and reports taps
 * by adapter position to one optional listener.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;

import java.util.List;
import java.util.Map;

/**
 * Tag cells of the translator filter: each map holds "name" (shown), "id" and "is" (drawn as
 * selected when true). The caller refills the same list and notifies.
 */
public class InterpreterFilterTagAdapter extends RecyclerView.Adapter<InterpreterFilterTagAdapter.TagHolder> {

    private final List<Map<String, Object>> tags;
    private final LayoutInflater inflater;
    private OnRecyclerViewItemClickListener listener;

    public InterpreterFilterTagAdapter(Context context, List<Map<String, Object>> tags) {
        this.tags = tags;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets one click listener that reads the position at click time, so a recycled
        // holder reports the item it shows now.
        final TagHolder holder = new TagHolder(inflater.inflate(R.layout.item_filter_tag, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the holder has no adapter position, as during a pending
                // removal or layout change.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        Map<String, Object> tag = tags.get(position);
        // String.valueOf turns a missing name into the text "null".
        holder.name.setText(String.valueOf(tag.get("name")));
        // Only a Boolean TRUE selects the cell; a missing key, null or the string "true" all draw
        // it unselected.
        holder.name.setSelected(Boolean.TRUE.equals(tag.get("is")));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TextView, or this cast throws.
            name = (TextView) itemView;
        }
    }
}
