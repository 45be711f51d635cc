/*
 * Shows a pinyin-sorted list of labels (type extra 1, the default) or languages fetched from the
 * server, with a side letter bar for jumping. Tapping an item returns its id and name to the
 * caller with result code 200 and closes the screen. initAfter wires the title, side bar and item
 * click, then calls getAllLableLanguage. That method stores both server lists in fields and builds
 * the adapter from the chosen one through filledData. The click handler looks the tapped name up
 * in those same fields to recover its id.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.InterpreterTag;
import com.alrenix.niaoyutong.model.callback.InterpreterTagCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.ui.view.sortlistview.CharacterParser;
import com.alrenix.niaoyutong.ui.view.sortlistview.PinyinComparator;
import com.alrenix.niaoyutong.ui.view.sortlistview.SideBar;
import com.alrenix.niaoyutong.ui.view.sortlistview.SortAdapter;
import com.alrenix.niaoyutong.ui.view.sortlistview.SortModel;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 标签选择
 */

public class FilterLabelsListActivity extends BaseActivity {

    @BindView(R.id.country_lvcountry)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    /**
     * Turns each name into pinyin so filledData can derive its sort letter.
     */
    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * Null until the server response arrives; the side bar listener returns early while it is
     * null.
     */
    private SortAdapter adapter;
    /**
     * Both full lists from the response are kept so a tapped name can be mapped back to its id.
     */
    List<InterpreterTag.DataBean.LanguageListBean> tag_all_language;
    List<InterpreterTag.DataBean.LabelListBean> tag_all_label;

    /**
     * 1 selects labels and 2 selects languages; the click handler acts on no other value.
     */
    int type;
    /**
     * Last lookup result; if no entry matches the tapped name, the earlier values (0 and null at
     * first) are returned.
     */
    int tagId;
    String tagName;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_filter_labels_list;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);

        new Titlebulder(this)
                .setTitleName(type == 1 ? "标签" : "语种")
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the letter being touched in this TextView.
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        if (adapter == null) {
                            return;
                        }
                        //该字母首次出现的位置
                        int position = adapter.getPositionForSection(s.charAt(0));
                        // -1 means no row starts with that letter, so the list stays where it is.
                        if (position != -1) {
                            sortListView.setSelection(position);
                        }

                    }
                });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                showToast(((SortModel) adapter.getItem(position)).getName());
                switch (FilterLabelsListActivity.this.type) {
                    case 1:
                        // Takes the first label whose text equals the tapped name, so duplicate
                        // labels resolve to the earliest entry.
                        for (int i = 0; i < tag_all_label.size(); i++) {
                            if (tag_all_label.get(i).getLabel().equals(((SortModel) adapter.getItem(position)).getName())) {
                                tagId = tag_all_label.get(i).getId();
                                tagName = ((SortModel) adapter.getItem(position)).getName();
                                break;
                            }
                        }
                        LogUtils.e(tagId + "," + tagName);
                        Intent intent = new Intent();
                        intent.putExtra("id", tagId);
                        intent.putExtra("name", tagName);
                        // The result code is 200, not RESULT_OK, so the caller has to test for
                        // 200.
                        setResult(200, intent);
                        back();
                        break;
                    case 2:
                        // Same lookup as the label case, but against language names.
                        for (int i = 0; i < tag_all_language.size(); i++) {
                            if (tag_all_language.get(i).getLanguage().equals(((SortModel) adapter.getItem(position)).getName())) {
                                tagId = tag_all_language.get(i).getId();
                                tagName = ((SortModel) adapter.getItem(position)).getName();
                                break;
                            }
                        }
                        LogUtils.e(tagId + "," + tagName);
                        Intent intent1 = new Intent();
                        intent1.putExtra("id", tagId);
                        intent1.putExtra("name", tagName);
                        setResult(200, intent1);
                        back();
                        break;
                    // Any other type leaves the screen open without returning a result.
                    default:
                        break;
                }
            }
        });

        // Loading starts only after the listeners are wired; the adapter null check guards the gap
        // before the response.
        getAllLableLanguage();
    }

    /**
     * Posts without parameters and fills the list from the response. Any type other than 1 shows
     * languages. A non-200 code shows the message and closes the screen, while a network error
     * only logs and leaves the list empty.
     */
    public void getAllLableLanguage() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(this, R.string.url_get_all_lable_language))
                .build()
                .execute(new InterpreterTagCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(InterpreterTag response, int id) {
                        CustomProgress.dissmiss();
                        if (response.getCode() == 200) {
                            String[] datas;
                            // Both lists are stored whatever the type, since the click handler
                            // reads from them later.
                            tag_all_language = response.getData().getLanguage_list();
                            tag_all_label = response.getData().getLabel_list();

                            if (FilterLabelsListActivity.this.type == 1) {
                                datas = new String[tag_all_label.size()];
                                for (int i = 0; i < tag_all_label.size(); i++) {
                                    datas[i] = tag_all_label.get(i).getLabel();
                                }
                            } else {
                                datas = new String[tag_all_language.size()];
                                for (int i = 0; i < tag_all_language.size(); i++) {
                                    datas[i] = tag_all_language.get(i).getLanguage();
                                }
                            }

                            sourceDateList = filledData(datas);

                            // Rows are ordered by PinyinComparator before they reach the adapter.
                            Collections.sort(sourceDateList, pinyinComparator);
                            adapter = new SortAdapter(FilterLabelsListActivity.this, sourceDateList);
                            // Setting the adapter here also lets the side bar start jumping.
                            sortListView.setAdapter(adapter);

                        } else {
                            showToast(response.getMessage());
                            back();
                        }
                    }
                });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(String[] date) {
        // Each row keeps the original name and gets a one-character section key; a name whose
        // pinyin starts with "b" gets "B", and one whose pinyin starts with a digit or symbol gets
        // "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Only the first character of the pinyin is used, upper-cased.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
