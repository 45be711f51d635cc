/*
 * Fills the title bar views: a title text and, on each side, an image and a text that the setters
 * make visible. The views are looked up once in the constructor. Each setter returns the builder
 * so that calls chain, as in new Titlebulder(activity).setTitleName(name).setLeftImage(id). The
 * image setters go through show, which also handles hiding; the text setters only ever make their
 * view visible.
 */
package com.alrenix.niaoyutong.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;

/**
 * Fills the title bar (layout title_bar) of a screen or a tab page: the title, and a left and a
 * right control that show only once they are given an image or a text.
 */
public class Titlebulder {

    private final TextView titleName;
    private final ImageView leftImage;
    private final TextView leftText;
    private final ImageView rightImage;
    private final TextView rightText;

    public Titlebulder(Activity activity) {
        // Looks the bar up by R.id.title_bar; the View constructor instead takes any view that
        // contains the bar's children, such as a page's inflated root.
        this(activity.findViewById(R.id.title_bar));
    }

    public Titlebulder(View view) {
        titleName = (TextView) view.findViewById(R.id.title_name);
        leftImage = (ImageView) view.findViewById(R.id.title_left_img);
        leftText = (TextView) view.findViewById(R.id.title_left_tv);
        rightImage = (ImageView) view.findViewById(R.id.title_right_img);
        rightText = (TextView) view.findViewById(R.id.title_right_tv);
    }

    public Titlebulder setTitleName(String name) {
        titleName.setText(name);
        return this;
    }

    public Titlebulder setLeftImage(int resId) {
        show(leftImage, resId);
        return this;
    }

    /**
     * Only the left image gets this listener; the left text has its own setter.
     */
    public Titlebulder setLeftOnClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a string resource id, not a String.
     */
    public Titlebulder setLeftText(int resId) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(resId);
        return this;
    }

    public Titlebulder setLeftTvOnClickListener(View.OnClickListener listener) {
        leftText.setOnClickListener(listener);
        return this;
    }

    /** An id of -1 hides the right image. */
    public Titlebulder setRightImage(int resId) {
        show(rightImage, resId);
        return this;
    }

    public Titlebulder setRightOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        return this;
    }

    public Titlebulder setRightText(int resId) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(resId);
        return this;
    }

    public Titlebulder setRightTvOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        return this;
    }

    private static void show(ImageView image, int resId) {
        // -1 is the hide value; any other id makes the image visible and sets it, so
        // setLeftImage(-1) hides the left image and a drawable id shows it.
        if (resId == -1) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resId);
        }
    }
}
