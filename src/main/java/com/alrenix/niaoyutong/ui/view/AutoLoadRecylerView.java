package com.alrenix.niaoyutong.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its listener for the next page once the last item comes into view.
 * The view marks itself loading before it asks; the caller clears the flag with setLoading(false).
 */
public class AutoLoadRecylerView extends RecyclerView {

    public interface loadMoreListener {
        void onLoadMore();
    }

    private loadMoreListener loadMoreListener;
    private boolean loading;

    public AutoLoadRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls ask for more, and nothing happens while a load is pending
                // or without a listener, an adapter or a linear layout manager.
                if (dy <= 0 || loading || loadMoreListener == null || getAdapter() == null
                        || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // Fires once the last item is visible, e.g. 20 items and last visible position 19.
                if (last >= getAdapter().getItemCount() - 1) {
                    // Set before the call so scrolls during the load don't ask again; stays set
                    // until setLoading(false).
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(loadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
