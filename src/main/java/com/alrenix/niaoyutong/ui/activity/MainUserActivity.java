/*
 * Builds the user's home screen. Once the views are bound, one fragment is created per bottom tab
 * and handed to FragmentTabAdapter together with the bottom radio group and the main_content
 * container id. jumpToMainYy replaces this screen with the translator home.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.ui.adapter.FragmentTabAdapter;
import com.alrenix.niaoyutong.ui.fragment.MainMineFragment;
import com.alrenix.niaoyutong.ui.fragment.MainWdFragment;
import com.alrenix.niaoyutong.ui.fragment.MainXxFragment;
import com.alrenix.niaoyutong.ui.fragment.MainYyFragment;
import com.alrenix.niaoyutong.utils.AppStackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's home: tabs 译员 / 消息 / 问答 / 我的.
 */
public class MainUserActivity extends BaseActivity {

    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.main_yy)
    RadioButton mainYiyuan;
    @BindView(R.id.main_xx)
    RadioButton mainXiaoxi;
    @BindView(R.id.main_wd)
    RadioButton mainWenda;
    @BindView(R.id.main_mine)
    RadioButton mainMine;
    @BindView(R.id.main_bottom_tabs)
    RadioGroup mainBottomTabs;
    @BindView(R.id.layout_main_user)
    LinearLayout layoutMainUser;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main_user;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come first, because mainBottomTabs is null until ButterKnife fills it and
        // the adapter below receives it.
        ButterKnife.bind(this);
        // The list order matches the tab order in main_bottom_tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainYyFragment());
        fragments.add(new MainXxFragment());
        fragments.add(new MainWdFragment());
        fragments.add(new MainMineFragment());
        // main_content is the id of the FrameLayout bound above as mainContent. The adapter is not
        // kept in a field.
        new FragmentTabAdapter(this, fragments, R.id.main_content, mainBottomTabs, 0);
    }

    /** Switches to the translator's home. */
    public void jumpToMainYy() {
        // The order matters: the translator home is started first, and only then is this activity
        // removed through AppStackUtils.
        openActivity(MainTranslatorActivity.class);
        AppStackUtils.getInstance().killActivity(this);
    }
}
