/*
 * List adapter that shows names grouped under their section letters, with the letter header
 * visible only on the first row of each group. getView asks getSectionForPosition for a row's
 * letter and getPositionForSection for where that letter first appears; the header shows when the
 * two positions match. This needs the list sorted so that equal letters sit together.
 */
package com.alrenix.niaoyutong.ui.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;

import java.util.List;

/**
 * Rows of a sorted list; the first row of each letter shows the letter above its name.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, so changes made to the caller's list show after notifyDataSetChanged.
     */
    private final List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; the header's visibility and the title are set each time, so no
        // stale letter carries over.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
        }
        TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        SortModel model = list.get(position);
        // For rows B, B, C: row 0 is the first B and shows its header, row 1 finds position 0 for
        // B and hides it, and row 2 shows C.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(model.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(model.getName());
        return view;
    }

    /**
     * Position of the first row of the section (the letter's char value), or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top, run each time getView binds a row.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // The section is the letter's char code, so 'A' gives 65; an empty sortLetters throws
        // here.
        return list.get(position).getSortLetters().charAt(0);
    }
}
