/*
 * Feeds a grid from a list of maps, inflating a cell for each new position and having Glide load
 * each map's imgurl into it, center-cropped.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrenix.niaoyutong.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Answer pictures of a question as grid cells: each map's "imgurl" (the thumbnail) is loaded into a
 * square cell.
 */
public class QuestionDetailsLodImagAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, Object>> list;

    public QuestionDetailsLodImagAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_grid_img must be an ImageView, or this cast throws; recycled cells skip
        // inflation.
        ImageView iv = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_grid_img, parent, false));
        // String.valueOf turns a missing imgurl into the text "null", which is then passed to
        // Glide as the address.
        Glide.with(context).load(String.valueOf(list.get(position).get("imgurl"))).centerCrop().into(iv);
        return iv;
    }
}
