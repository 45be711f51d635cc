package com.alrenix.niaoyutong.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alrenix.niaoyutong.R;

/**
 * Bottom popup to take a photo, pick one from the album or (when asked) delete the chosen one.
 * Those buttons report to the given listener; cancel and a tap outside only close the popup.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, false);
    }

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, boolean showDelete) {
        // Full width, content height and focusable, so Back closes the popup.
        super(LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        View delete = view.findViewById(R.id.btn_delete);
        delete.setOnClickListener(itemsOnClick);
        // Delete is always wired to the listener but shows only when showDelete is true.
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true);
        // A background, even a transparent one, is needed for outside taps and Back to close a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
