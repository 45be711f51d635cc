/*
 * Sets up the translator's home as three tab fragments switched by a bottom radio group. On each
 * resume it checks a stored page flag and leaves for the user's home when that flag is false or
 * absent.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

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
import com.alrenix.niaoyutong.ui.activity.MainUserActivity;
import com.alrenix.niaoyutong.ui.adapter.FragmentTabAdapter;
import com.alrenix.niaoyutong.ui.fragment.MainMineFragment;
import com.alrenix.niaoyutong.ui.fragment.MainXxFragment;
import com.alrenix.niaoyutong.ui.fragment.translator.MainYyWdFragment;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The translator's home: tabs 消息 / 问答 / 我的.
 */
public class MainTranslatorActivity extends BaseActivity {

    @BindView(R.id.main_yy_content)
    FrameLayout mainContent;
    @BindView(R.id.main_yy_xx)
    RadioButton mainXiaoxi;
    @BindView(R.id.main_yy_wd)
    RadioButton mainWenda;
    @BindView(R.id.main_yy_mine)
    RadioButton mainMine;
    @BindView(R.id.main_yy_bottom_tabs)
    RadioGroup mainBottomTabs;
    @BindView(R.id.layout_main_yy)
    LinearLayout layoutMainYy;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main_translator;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come first, because mainBottomTabs is read below and would still be null.
        ButterKnife.bind(this);
        // The list order matches the tab order in main_yy_bottom_tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainXxFragment());
        fragments.add(new MainYyWdFragment());
        fragments.add(new MainMineFragment());
        // The adapter is not kept in a field; it stays alive as the radio group's checked-change
        // listener. Index 0 shows MainXxFragment first and checks the first button.
        new FragmentTabAdapter(this, fragments, R.id.main_yy_content, mainBottomTabs, 0);
    }

    /** The page flag says which home is shown: cleared (as logging out does), the user's home takes over. */
    @Override
    protected void onResume() {
        super.onResume();
        // The stored flag is read with false as its default, so a key that was never written also
        // sends the user to the user's home.
        if (!(boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage), false)) {
            jumpToMainUser();
        }
    }

    /** Switches to the user's home. */
    public void jumpToMainUser() {
        openActivity(MainUserActivity.class);
        AppStackUtils.getInstance().killActivity(this);
    }
}
