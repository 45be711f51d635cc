// Replacement for TagFlowLayout of the flowlayout-lib tag library (not served by any registry here): a
// FlowLayout whose children are the tag views its TagAdapter makes. Only what the app uses.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView, tagView.getLayoutParams() != null ? tagView.getLayoutParams() : generateDefaultLayoutParams());
        }
    }
}
