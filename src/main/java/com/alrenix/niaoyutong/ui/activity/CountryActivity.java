/*
 * Shows the country_code_list array in a plain list. A tap takes the text after the last space of
 * the tapped entry as the area code, returns it to the caller and closes the screen. The title
 * bar's back icon and the system Back key both go through back().
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;

/**
 * List of countries and regions with their phone area codes; the chosen code (e.g. "+86") goes back
 * as the "countryNumber" extra with RESULT_OK. Back closes without a result.
 */
public class CountryActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_country;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        new Titlebulder(this)
                .setTitleName("选择国家和地区")
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
        // Declared final so the click listener can read it. List positions match indexes here
        // because the adapter wraps this same array.
        final String[] countries = getResources().getStringArray(R.array.country_code_list);
        ListView listView = (ListView) findViewById(R.id.lv_country);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = countries[position];
                // With no space in the entry, lastIndexOf gives -1, the start index becomes 0 and
                // the whole entry is returned. The result is set before back() so it is in place
                // when the screen closes.
                setResult(RESULT_OK, new Intent().putExtra("countryNumber", item.substring(item.lastIndexOf(' ') + 1)));
                back();
            }
        });
    }

    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
