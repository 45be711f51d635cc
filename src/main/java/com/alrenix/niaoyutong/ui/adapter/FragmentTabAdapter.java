/*
 * Keeps one fragment of a list visible in a container. The constructor adds the default fragment
 * and checks its button; after that, each check change hides the current fragment and then shows
 * or first adds the chosen one. currentTab is the state both steps read and update, and an
 * optional listener hears of each switch.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of a list in a container, switched by the radio buttons of a group (the
 * button order matches the list order).
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final List<Fragment> fragments;
    private final RadioGroup rgs;
    private final FragmentActivity fragmentActivity;
    private final int fragmentContentId;
    /**
     * Index, into both fragments and the group's children, of the fragment now shown.
     */
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId,
                              RadioGroup rgs, int defaultIndex) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.currentTab = defaultIndex;
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragmentContentId, fragments.get(defaultIndex)).commit();
        ((android.widget.RadioButton) rgs.getChildAt(defaultIndex)).setChecked(true);
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Matches the checked id to a child position. For example, checking the third button while
        // currentTab is 0 hides fragment 0, adds fragment 2 on the first visit and shows it on
        // later ones, then sets currentTab to 2.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            // Re-checking the tab already shown matches i == currentTab and changes nothing.
            if (rgs.getChildAt(i).getId() == checkedId && i != currentTab) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.hide(fragments.get(currentTab));
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(fragmentContentId, fragment);
                }
                ft.commit();
                currentTab = i;
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
            }
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    /** Told after the tab switched; callers may add their own handling. */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        }
    }
}
