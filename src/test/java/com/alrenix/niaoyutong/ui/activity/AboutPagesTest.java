/*
 * Drives the About screen and the web page screen in Robolectric. It checks the version label on
 * the About screen, then follows the title's right button to the policy page and checks both the
 * title and the HTML asset it loaded. It then builds the web page screen with no intent and
 * expects the disclaimer, whose back image finishes it. The helpers read the title view and open
 * the asset file that the WebView last loaded.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest extends TestSupport {

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title_name)).getText().toString();
    }

    /**
     * Returns the whole HTML of the asset page the screen's WebView last loaded, so the test can
     * check the body as well as the title.
     */
    private static String page(WebViewActivity web) throws Exception {
        String url = shadowOf(web.wbInfo).getLastLoadedUrl();
        try (InputStream in = app().getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as one token; an empty asset would make next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void aboutShowsVersionAndOpensPolicy_disclaimerWithoutType() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：1.0", about.versionName.getText().toString());
        about.findViewById(R.id.title_right_tv).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        WebViewActivity policy = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("隐私政策", title(policy));
        assertTrue(page(policy).contains("<h3>隐私政策</h3>"));

        // Built without an intent, so the page shown is the one the screen picks when no type is
        // passed.
        WebViewActivity disclaimer = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("免责声明", title(disclaimer));
        assertTrue(page(disclaimer).contains("<h3>免责声明</h3>"));
        disclaimer.findViewById(R.id.title_left_img).performClick();
        assertTrue(disclaimer.isFinishing());
    }
}
