/*
 * Feeds a grid with one ImageView per local file path, reusing recycled cells and letting Glide
 * load each file into its cell.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrenix.niaoyutong.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the answer preview: each item is a local picture file, shown as a square-cropped image.
 */
public class PreviewAnswerLodImagAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    public PreviewAnswerLodImagAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever a cell built here, so the cast holds. A new cell is set up
        // once, and reused cells keep their size and scale type.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Fixed row height from DisplayUtils.dip2px(context, 90), with full width.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 90)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Each path is wrapped in a File, so it must be a local file path and not a URL.
        Glide.with(context).load(new File(paths.get(position))).into(imageView);
        return imageView;
    }
}
