/*
 * Runs the Q&A tab: it binds a radio group and content frame, titles the page, and switches
 * between hot-question and find-translator child fragments in the frame as radio buttons are
 * checked.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.ui.adapter.FragmentTabAdapter;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainWdFragment extends BaseFragment {


    @BindView(R.id.rb_hot_q)
    RadioButton rbHotQ;
    @BindView(R.id.rb_find_qa)
    RadioButton rbFindQa;
    @BindView(R.id.rg_wd_rg)
    RadioGroup rgWdRg;
    @BindView(R.id.wd_content)
    FrameLayout wdContent;

    /**
     * The order matters: the adapter matches list positions against the radio group, so index 0 is
     * hot questions and index 1 is find translator.
     */
    List<Fragment> fragments;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_wd;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {

        ButterKnife.bind(this, getContentView());
        Titlebulder titlebulder = new Titlebulder(getContentView());
        titlebulder.setTitleName(getString(R.string.wenda));
        fragments = new ArrayList<>();
        fragments.add(new HotQuestionFragment());
        fragments.add(new FindTranslatorFragment());
        // The adapter is given the activity, the child list, the frame to host them, the group to
        // watch and a starting index of 0, so hot questions is shown first.
        FragmentTabAdapter tabAdapter =
                new FragmentTabAdapter(getActivity(), fragments, R.id.wd_content, rgWdRg, 0);
        // The extra listener calls the adapter's default handling first and then only logs which
        // index was checked.
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                super.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
                LogUtils.e("Extra---- " + index + " checked!!! ");
            }
        });
    }
}
