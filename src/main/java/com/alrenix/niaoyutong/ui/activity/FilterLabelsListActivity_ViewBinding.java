/*
 * Connects three views of an inflated layout to the fields of a FilterLabelsListActivity and later
 * detaches them. The constructor looks up each view by id as a required view of a fixed type and
 * stores it in the target. unbind clears those fields and the target reference, so it works only
 * once, after construction.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.view.sortlistview.SideBar;

/**
 * FilterLabelsListActivity的视图管理类
 */
public class FilterLabelsListActivity_ViewBinding<T extends FilterLabelsListActivity> implements Unbinder {
    protected T target;

    public FilterLabelsListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.sortListView = finder.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
        target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sideBar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sortListView = null;
        target.dialog = null;
        target.sideBar = null;

        this.target = null;
    }
}
