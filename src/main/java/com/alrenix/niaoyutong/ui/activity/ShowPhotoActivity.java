/*
 * Turns the image list from the launching intent into a ViewPager of full-size ImageViews that
 * Glide loads. A tap on any page and the back key both go through back(), so both exits end the
 * screen the same way.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Full-screen viewer of the images in the "imgList" extra (URLs or local paths), one page each;
 * a tap or back closes it.
 */
public class ShowPhotoActivity extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;

    private ArrayList<String> imgList;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_show_photo;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows no
        // pages instead of failing on null.
        imgList = getIntent().getStringArrayListExtra("imgList");
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowPhotoActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
                // The page fills the pager in both directions, and FIT_CENTER keeps the whole
                // picture visible.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide loads asynchronously into the view that is already in the container.
                Glide.with(ShowPhotoActivity.this).load(imgList.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page that instantiateItem created when the pager drops it from its
                // kept range.
                container.removeView((View) object);
            }
        });
    }

    /**
     * Shared by page taps and the back key.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
