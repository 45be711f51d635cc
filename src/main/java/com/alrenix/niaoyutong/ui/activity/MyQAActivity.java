/*
 * Shows two tabs of question-and-answer lists, switched by a radio group. Startup binds the views,
 * sets up a title bar whose back arrow closes the screen, and reads an optional "tag" extra to
 * choose the starting tab. It then passes the fragment list, the content container, the radio
 * group and that starting index to a FragmentTabAdapter.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.adapter.FragmentTabAdapter;
import com.alrenix.niaoyutong.ui.fragment.MyQAFinishFragment;
import com.alrenix.niaoyutong.ui.fragment.MyQAUnFinishFragment;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * << 我的问答 >>
 */

public class MyQAActivity extends BaseActivity {
    @BindView(R.id.rg_filter)
    RadioGroup radioGroup;
    @BindView(R.id.rb_finish)
    RadioButton rbFinish;
    @BindView(R.id.rb_un_finish)
    RadioButton rbUnFinish;
    @BindView(R.id.qa_content)
    FrameLayout qaContent;

    /**
     * Order matters: index 0 is the finished-list fragment and index 1 the unfinished one, which
     * match the two values tagPage can take.
     */
    public List<Fragment> fragments;
    /**
     * Starting tab index given to the tab adapter; it stays 0 unless the extras carry the "un"
     * tag.
     */
    int tagPage = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_qa;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // This must run first so the radio buttons exist before the extras check one of them.
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.my_q_a))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Example: tag "un" gives 1 and checks the unfinished button; any other tag gives 0
            // and checks the finished button.
            tagPage = extras.getString("tag").equals("un") ? 1 : 0;
            if (extras.getString("tag").equals("un")) {
                rbUnFinish.setChecked(true);
            } else {
                rbFinish.setChecked(true);
            }
        }

        fragments = new ArrayList<>();
        fragments.add(new MyQAFinishFragment());
        fragments.add(new MyQAUnFinishFragment());

        // By this point tagPage and the checked button have been set from the same tag, so they
        // point to the same tab.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, fragments, R.id.qa_content, radioGroup,tagPage);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // The extra listener only logs the index of the newly selected tab.
                LogUtils.e("QAExtra---- " + index + " checked!!! ");
            }
        });
    }


}
