/*
 * Lets the user filter interpreters by one scene label, one language and sex, and returns the
 * choices to the calling screen. On start it fetches hot labels and languages; setLabelData and
 * setLanguageData then rebuild each grid's list as "不限" (id -1, selected), the hot entries, and
 * "其他" (id -2). Tapping a cell rewrites the "is" flags and the labels or languages list; tapping
 * the last cell opens FilterLabelsListActivity, and onActivityResult puts its pick in the list.
 * Only the title bar back icon sets a result (code 200 with labels, languages and sex); the system
 * back key closes with no result.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.InterpreterTag;
import com.alrenix.niaoyutong.model.callback.InterpreterTagCallback;
import com.alrenix.niaoyutong.ui.adapter.InterpreterFilterTagAdapter;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 筛选翻译|个人
 */
public class InterpreterFilterActivity extends BaseActivity {
    @BindView(R.id.filter_tag1)
    RecyclerView filterTag1;
    @BindView(R.id.filter_tag2)
    RecyclerView filterTag2;
    @BindView(R.id.rb_sex_a)
    RadioButton rbSexA;
    @BindView(R.id.rb_sex_b)
    RadioButton rbSexB;
    @BindView(R.id.rb_sex_g)
    RadioButton rbSexG;
    @BindView(R.id.rg_sex_filter)
    RadioGroup rgSexFilter;
    /**
     * adapterCjLab drives the label grid filterTag1 and adapterLanguageLab the language grid
     * filterTag2.
     */
    InterpreterFilterTagAdapter adapterLanguageLab, adapterCjLab;
    /**
     * Each entry is a map with "name", "id" and "is" (selected) keys, rebuilt in place so the
     * adapters keep the same list objects.
     */
    List<Map<String, Object>> languageTags, cjTags;
    /**
     * Null until the hot-tag request succeeds; setLanguageData and setLabelData read these and so
     * rely on that response.
     */
    List<InterpreterTag.DataBean.LanguageListBean> tag_hot_language;
    List<InterpreterTag.DataBean.LabelListBean> tag_hot_label, tag_all_label;
    List<InterpreterTag.DataBean.LanguageListBean> tag_all_language;
    /**
     * Selected label and language ids returned to the caller. A tap in the grid keeps at most one
     * id; a pick from the full list page takes the place of the "其他" placeholder -2.
     */
    private ArrayList<Integer> labels, languages;
    /**
     * -1 means any sex, 1 is set by rb_sex_b and 0 by rb_sex_g, as the radio group listener below
     * assigns.
     */
    private int sexs = -1;
    Intent intent;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_interpreter_filter;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        labels = new ArrayList<>();
        languages = new ArrayList<>();
        new Titlebulder(this).setTitleName(getString(R.string.filter)).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result code is the custom value 200, not RESULT_OK, so the caller has to
                // test for 200.
                Intent intent = new Intent(InterpreterFilterActivity.this, MainUserActivity.class);
                intent.putIntegerArrayListExtra("labels", labels);
                intent.putIntegerArrayListExtra("languages", languages);
                intent.putExtra("sex", sexs);
                setResult(200, intent);
                back();
            }
        }).setRightText(R.string.clear).setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear rebuilds both grids with only "不限" selected, empties both id lists and
                // resets sex to -1, the same state as a fresh load.
                setLabelData();
                labels.clear();
                setLanguageData();
                languages.clear();
                rbSexA.setChecked(true);
                sexs = -1;
                adapterLanguageLab.notifyDataSetChanged();
                adapterCjLab.notifyDataSetChanged();
            }
        });
        languageTags = new ArrayList<>();
        adapterLanguageLab = new InterpreterFilterTagAdapter(this, languageTags);
        // Both grids use three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        filterTag2.setLayoutManager(layoutManager);
        filterTag2.setAdapter(adapterLanguageLab);

        cjTags = new ArrayList<>();
        adapterCjLab = new InterpreterFilterTagAdapter(this, cjTags);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        filterTag1.setLayoutManager(layoutManager2);
        filterTag1.setAdapter(adapterCjLab);
        // Sex is read from the radio group only when the checked button changes, so sexs starts at
        // -1 to match the initial "any" choice.
        rgSexFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sex_a:
                        sexs = -1;
                        break;
                    case R.id.rb_sex_b:
                        sexs = 1;
                        break;
                    case R.id.rb_sex_g:
                        sexs = 0;
                        break;
                }
            }
        });
        // Called after both adapters exist, because the response handler's rebuilds call
        // notifyDataSetChanged on them.
        getHotLableLanguage();

        adapterCjLab.setOnItemClickListener(new InterpreterFilterTagAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rebuilding first wipes every earlier pick, so the toggle below always turns the
                // tapped cell on; for example tapping hot label position 2 leaves only it selected
                // and labels holding just its id, and tapping an already selected cell keeps it
                // selected.
                setLabelData();
                // Position 0 is "不限": the grid stays in its rebuilt state and labels is emptied,
                // meaning no label filter.
                if (position == 0) {
                    setLabelData();
                    labels.clear();
                } else {
                    cjTags.get(0).put("is", false);
                    cjTags.get(position).put("is", !cjTags.get(position).get("is").equals(true));
                    adapterCjLab.notifyDataSetChanged();
                    if (cjTags.get(position).get("is").equals(true)) {
                        labels.clear();
                        labels.add((int) cjTags.get(position).get("id"));
                    }
                    // Only "其他" is at the last position: with 4 hot labels the list has 6 cells
                    // and position 5 + 1 == 6; its id -2 went into labels above before the list
                    // page opens.
                    if (position+1 == cjTags.size()) {//弹出框
                        Intent intent = new Intent(InterpreterFilterActivity.this, FilterLabelsListActivity.class);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        });
        // Mirrors the label grid for languages, opening the list page with type 2 and request code
        // 102.
        adapterLanguageLab.setOnItemClickListener(new InterpreterFilterTagAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setLanguageData();
                if (position == 0) {
                    setLanguageData();
                    languages.clear();
                } else {
                    languageTags.get(0).put("is", false);
                    languageTags.get(position).put("is", !languageTags.get(position).get("is").equals(true));
                    adapterLanguageLab.notifyDataSetChanged();
                    if (languageTags.get(position).get("is").equals(true)) {
                        languages.clear();
                        languages.add((int) languageTags.get(position).get("id"));
                    }
                    if(position+1 == languageTags.size()) {//弹出框
                        Intent intent = new Intent(InterpreterFilterActivity.this, FilterLabelsListActivity.class);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 102);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 answers the label list page and 102 the language one; data is read only when
        // the result code is 200, so a null data on any other code is never touched.
        if (requestCode == 101) {
            switch (resultCode) {
                case 200:
                    LogUtils.e("名字：" + data.getStringExtra("name") + ",id:" + data.getIntExtra("id", -1));
                    // The chosen id replaces the -2 placeholder that the "其他" tap put in labels;
                    // -1 is added if the result carries no id.
                    labels.clear();
                    labels.add(data.getIntExtra("id", -1));
                    break;
                default:
                    // Leaving the list page without a pick drops the "其他" selection and returns
                    // the grid to "不限" with no label id.
                    setLabelData();
                    labels.clear();
                    break;
            }
        } else if (requestCode == 102) {
            switch (resultCode) {
                case 200:
                    LogUtils.e("名字：" + data.getStringExtra("name") + ",id:" + data.getIntExtra("id", -1));
                    languages.clear();
                    languages.add(data.getIntExtra("id", -1));
                    break;
                default:
                    setLanguageData();
                    languages.clear();
                    break;
            }
        }
    }

    /**
     * Produces hot-label count + 2 cells, so position 0 is always "不限" and the last position
     * always "其他", which the click handlers rely on.
     */
    public void setLabelData() {
        cjTags.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "不限");
        map.put("id", -1);
        map.put("is", true);
        cjTags.add(map);
        for (int i = 0; i < tag_hot_label.size(); i++) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("name", tag_hot_label.get(i).getLabel());
            map2.put("id", tag_hot_label.get(i).getId());
            map2.put("is", false);
            cjTags.add(map2);
        }
        Map<String, Object> map3 = new HashMap<>();
        map3.put("name", "其他");
        map3.put("id", -2);
        map3.put("is", false);
        cjTags.add(map3);
        adapterCjLab.notifyDataSetChanged();
    }

    /**
     * Same layout as setLabelData, built from the hot languages.
     */
    public void setLanguageData() {
        languageTags.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "不限");
        map.put("id", -1);
        map.put("is", true);
        languageTags.add(map);
        for (int i = 0; i < tag_hot_language.size(); i++) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", tag_hot_language.get(i).getLanguage());
            map1.put("id", tag_hot_language.get(i).getId());
            map1.put("is", false);
            languageTags.add(map1);
        }
        Map<String, Object> map3 = new HashMap<>();
        map3.put("name", "其他");
        map3.put("id", -2);
        map3.put("is", false);
        languageTags.add(map3);
        adapterLanguageLab.notifyDataSetChanged();
    }

    public void getHotLableLanguage() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        // InterpreterTagCallback delivers the body already parsed into an InterpreterTag.
        OkHttpUtils.post().url(StringUtils.getUrl(this, R.string.url_get_hot_lable_language)).build().execute(new InterpreterTagCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CustomProgress.dissmiss();
                LogUtils.e("错误：" + e.getMessage());
                // With no tags the grids cannot be built, so a failed request closes the screen
                // instead of leaving it empty.
                back();
            }

            @Override
            public void onResponse(InterpreterTag response, int id) {
                CustomProgress.dissmiss();
                if (response.getCode() == 200) {
                    // Stored before the two rebuilds below, which read these lists.
                    tag_hot_language = response.getData().getLanguage_list();
                    tag_hot_label = response.getData().getLabel_list();
                    setLabelData();
                    setLanguageData();
                } else {
                    showToast(response.getMessage());
                    // A non-200 code also closes the screen after showing the server's message,
                    // for the same reason as an error.
                    back();
                }
            }
        });
    }

    public void back() {
        // The title bar back icon sets the result before calling this, while the system back key
        // calls it directly.
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {//回退键交由AppStackUtils关闭页面
        back();
    }
}
