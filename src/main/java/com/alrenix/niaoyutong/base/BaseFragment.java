/*
 * Each tab page gives a layout id and a setup hook. The base inflates the view, calls the hook,
 * and adds shortcuts for the application context, toasts and starting screens.
 */
package com.alrenix.niaoyutong.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of every tab page: inflates the layout once, then hands over to initAfter.
 */
public abstract class BaseFragment extends Fragment {

    private View contentView;

    public abstract int getLayoutResource();

    public abstract void initAfter(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. contentView is set before initAfter, so the hook can look up views
        // through getContentView.
        contentView = inflater.inflate(getLayoutResource(), container, false);
        initAfter(savedInstanceState);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getApplicationContext() {
        // This works only while the fragment is attached, because getActivity returns null
        // otherwise. showToast and openActivity share that precondition.
        return getActivity().getApplicationContext();
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
