package com.alrenix.niaoyutong.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest extends TestSupport {

    @Test
    public void chosenAreaCodeComesBackAsCountryNumber() {
        // opened for request 200 with no extras, as the sign-in screens open it
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class,
                new Intent(app(), CountryActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_country);
        int position = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals("英国 +44")) {
                position = i;
            }
        }
        list.performItemClick(list.getChildAt(position), position, position);
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("+44", shadow.getResultIntent().getStringExtra("countryNumber"));
    }
}
