/*
 * Shows the signed-in user's profile. After binding views and setting up a title bar whose back
 * icon closes the screen, it reads the avatar path, nick name and phone from SPUtil under keys
 * taken from string resources and puts them in the views. Glide crops the avatar to a circle.
 * Back, from the icon or the key, goes through back().
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.bumptech.glide.Glide;

/**
 * Profile of the logged-in user: the avatar, nick and bound phone saved at login.
 */
public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Views must be bound before Glide and setText use ivHeader, tvName and tvPhone.
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.person_info))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
        Glide.with(this).load(SPUtil.get(getApplicationContext(), getString(R.string.db_avatar_file), ""))
                .transform(new GlideCircleTransform(this))
                .into(ivHeader);
        // The third argument to SPUtil.get is the fallback; for the nick name it is 未设置.
        tvName.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "未设置"));
        tvPhone.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_bind_phone), ""));
    }

    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
