/*
 * Drives the home screen's translator and question tabs under Robolectric against the in-process
 * server. Rows load asynchronously, so every check goes through waitFor. count returns -1 until an
 * adapter exists, which keeps those waits from passing early. Filter choices travel as activity
 * results that the test hands back explicitly with receiveResult: from a full label list to the
 * filter, and from the filter to the home. Login state is whatever loginAs last saved into
 * preferences.
 */
package com.alrenix.niaoyutong.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.activity.ChatUIActivity;
import com.alrenix.niaoyutong.ui.activity.FilterLabelsListActivity;
import com.alrenix.niaoyutong.ui.activity.InterpreterFilterActivity;
import com.alrenix.niaoyutong.ui.activity.LoginActivity;
import com.alrenix.niaoyutong.ui.activity.MainUserActivity;
import com.alrenix.niaoyutong.ui.activity.QuestionsActivity;
import com.alrenix.niaoyutong.ui.activity.ShowPhotoActivity;
import com.alrenix.niaoyutong.ui.activity.TranslatorDetailsActivity;
import com.alrenix.niaoyutong.ui.activity.translator.QuestionDetailsActivity;
import com.alrenix.niaoyutong.ui.fragment.FindTranslatorFragment;
import com.alrenix.niaoyutong.ui.fragment.HotQuestionFragment;
import com.alrenix.niaoyutong.ui.fragment.MainWdFragment;
import com.alrenix.niaoyutong.ui.fragment.MainYyFragment;
import com.alrenix.niaoyutong.ui.view.sortlistview.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The translator list, its filter and the sorted label list, a translator's profile, hot questions. */
@RunWith(RobolectricTestRunner.class)
public class FindTranslatorsTest extends QaSupport {

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The resource id the view's current drawable was created from, which tells the horn's open
     * and closed icons apart.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the activity
     * started after it.
     */
    private static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Plays and stops one voice intro, then checks that every player the list created is released
     * when the home is destroyed mid-preparation.
     */
    @Test
    public void translatorTabListsTranslatorsPlaysAVoiceIntroAndOpensAProfile() throws Exception {
        // Collects the shadow of every player the app creates, so the end of the test can check
        // each one.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> { // players refuse wrong calls as a device's do
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainUserActivity> opened = Robolectric.buildActivity(MainUserActivity.class).setup();
        MainUserActivity home = opened.get();
        MainYyFragment yy = tab(home, R.id.main_yy, MainYyFragment.class);
        RecyclerView list = yy.getView().findViewById(R.id.auto_recycleview);
        // Four translators are seeded; count stays -1 until the list's adapter is set.
        waitFor(() -> count(list) == 4);
        View lily = row(list, 0);
        assertEquals("Lily老师", name(lily));
        // The tag layout holds one child per label, three for this row.
        assertEquals(3, ((android.view.ViewGroup) lily.findViewById(R.id.flowlayout_tag)).getChildCount());

        // The voice URL comes from the same server call the list makes, so the media info
        // registered next matches the data source the app sets.
        String voice = post("get_translators_list", "page", "1").getJSONObject("data").getJSONArray("translators_list")
                .getJSONObject(0).getString("voice");
        // The shadow player needs info registered for a source before it can play it; this clip
        // lasts 3000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImageView horn = lily.findViewById(R.id.iv_zwjs);
        horn.performClick();
        horn.performClick(); // again while the clip is still preparing
        // The icon turns to the open one once the clip plays, despite the second tap made during
        // preparation.
        waitFor(() -> icon(horn) == R.mipmap.suona_open);
        horn.performClick();
        // A tap while playing restores the closed icon at once, with no wait needed.
        assertEquals(R.mipmap.suona_close, icon(horn));

        lily.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(TranslatorDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is addressed by uid, looked up by nick on the server.
        assertEquals(uidOf("Lily老师"), profile.getStringExtra("uid"));

        loginAs("13800000003", "123456"); // Kim, just active, takes the top row; she has no voice intro
        // Refreshing reloads the list so the reordered rows appear.
        yy.onRefresh();
        waitFor(() -> name(row(list, 0)).equals("Kim"));
        row(list, 0).findViewById(R.id.iv_zwjs).performClick();
        // A horn with no clip must not raise that error toast; with no toast at all the check also
        // passes.
        assertNotEquals("无介绍错误", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.iv_zwjs).performClick(); // Lily's clip is preparing as the home closes
        // Destroys the home while a clip prepares, then runs the looper so any release the app
        // posts has happened.
        opened.destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // END is the state release leaves a MediaPlayer in.
        for (ShadowMediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, p.getState());
        }
    }

    /** Opens the filter from the list's title bar, lets the test choose, and hands its result back to the list. */
    private interface Choice {
        /**
         * Receives the open filter screen and runs before the title-bar tap that returns the
         * result.
         */
        void on(InterpreterFilterActivity filter) throws Exception;
    }

    private static Intent filter(MainUserActivity home, Choice choice) throws Exception {
        home.findViewById(R.id.title_right_img).performClick();
        // The filter is started for a result; its intent is used both to build the filter activity
        // and to route the result back.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        InterpreterFilterActivity filter = Robolectric.buildActivity(InterpreterFilterActivity.class, open.intent).setup().get();
        RecyclerView labels = (RecyclerView) filter.findViewById(R.id.filter_tag1);
        waitFor(() -> count(labels) == 8); // 不限, the six labels most used, 其他
        choice.on(filter);
        // The title's left button ends the filter; its result code and intent are read from the
        // shadow afterwards, so the choice has to be made before this tap.
        filter.findViewById(R.id.title_left_img).performClick();
        // The filter was built apart from the home, so its result is handed to the home
        // explicitly.
        shadowOf(home).receiveResult(open.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Returned so a test can check which ids the filter reported.
        return shadowOf(filter).getResultIntent();
    }

    /**
     * Narrows by label and gender, then by a language and a label picked from the full lists,
     * which together match no translator.
     */
    @Test
    public void filterNarrowsTheListAndALanguageNobodySpeaksMatchesNoOne() throws Exception {
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        MainYyFragment yy = tab(home, R.id.main_yy, MainYyFragment.class);
        RecyclerView list = yy.getView().findViewById(R.id.auto_recycleview);
        waitFor(() -> count(list) == 4);

        filter(home, f -> {
            row((RecyclerView) f.findViewById(R.id.filter_tag1), 1).performClick(); // 商务
            f.findViewById(R.id.rb_sex_g).performClick();
        });
        // Only one seeded translator has that label and gender.
        waitFor(() -> count(list) == 1);
        assertEquals("Lily老师", name(row(list, 0)));

        Intent chosen = filter(home, f -> {
            RecyclerView langs = (RecyclerView) f.findViewById(R.id.filter_tag2);
            row(langs, count(langs) - 1).performClick(); // 其他: the full language list
            ShadowActivity.IntentForResult more = shadowOf(f).getNextStartedActivityForResult();
            // type 2 asks the full list for languages; 1 is only the fallback used if the extra is
            // absent.
            assertEquals(2, more.intent.getIntExtra("type", 1));
            FilterLabelsListActivity all = Robolectric.buildActivity(FilterLabelsListActivity.class, more.intent).setup().get();
            ListView lv = (ListView) all.findViewById(R.id.country_lvcountry);
            // The full list sets its adapter only after its data loads.
            waitFor(() -> lv.getAdapter() != null);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                names.add(((SortModel) lv.getAdapter().getItem(i)).getName());
            }
            // The whole language list in display order; the indexOf below relies on it.
            assertEquals(Arrays.asList("德语", "俄语", "法语", "韩语", "日语", "泰语", "西班牙语", "英语"), names);
            // performItemClick with a null view: the list's item listener gets the position and id
            // 0.
            lv.performItemClick(null, names.indexOf("西班牙语"), 0);
            // The full list's result goes back to the filter, not to the home.
            shadowOf(f).receiveResult(more.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
            RecyclerView tags = (RecyclerView) f.findViewById(R.id.filter_tag1);
            row(tags, count(tags) - 1).performClick(); // 其他: the full label list
            ShadowActivity.IntentForResult moreTags = shadowOf(f).getNextStartedActivityForResult();
            FilterLabelsListActivity allTags = Robolectric.buildActivity(FilterLabelsListActivity.class, moreTags.intent).setup().get();
            ListView tv = (ListView) allTags.findViewById(R.id.country_lvcountry);
            waitFor(() -> tv.getAdapter() != null);
            tv.performItemClick(null, 0, 0); // 法律
            shadowOf(f).receiveResult(moreTags.intent, shadowOf(allTags).getResultCode(), shadowOf(allTags).getResultIntent());
        });
        // 0, not -1: the adapter exists but holds no rows.
        waitFor(() -> count(list) == 0);
        assertEquals(Arrays.asList(6), chosen.getIntegerArrayListExtra("languages")); // the pick, without the 其他 placeholder
        // The labels extra holds only the one id picked from the full label list.
        assertEquals(Arrays.asList(5), chosen.getIntegerArrayListExtra("labels"));
    }

    /**
     * Checks the profile's fields, then that asking and messaging need a login and are refused on
     * the translator's own profile.
     */
    @Test
    public void profileLeadsToAskingAndChatOnlyWhenLoggedInAndNotOwn() throws Exception {
        String lily = uidOf("Lily老师");
        // Built directly with the extras a list row passes, with an empty header_url.
        TranslatorDetailsActivity p = Robolectric.buildActivity(TranslatorDetailsActivity.class,
                new Intent(app(), TranslatorDetailsActivity.class).putExtra("uid", lily).putExtra("header_url", "")).setup().get();
        // The name appears once the profile request returns, so the later field checks read loaded
        // data.
        waitFor(() -> text(p, R.id.tv_name).equals("Lily老师"));
        assertEquals("女", text(p, R.id.tv_sex));
        assertEquals("英语、法语", text(p, R.id.tv_yz));
        assertEquals("商务、留学、签证", text(p, R.id.tv_bq));
        assertEquals("提问 9.90元/次", text(p, R.id.btn_ask_question));
        assertEquals("私信 2.00元/分钟", text(p, R.id.send_message));
        // tap idles the main looper around the click so ButterKnife's click guard has reset.
        tap(p.findViewById(R.id.iv_header));
        assertEquals(ShowPhotoActivity.class.getName(), started(p));

        tap(p.findViewById(R.id.btn_ask_question)); // logged out
        // Logged out, the ask button raises an alert instead of starting a screen; OK leads to
        // login.
        assertEquals("用户未登录", alertMessage());
        clickAlert(OK);
        assertEquals(LoginActivity.class.getName(), started(p));

        // The same profile instance is reused: the login saved by loginAs takes effect at the next
        // tap.
        loginAs("13900000001", "123456");
        tap(p.findViewById(R.id.btn_ask_question));
        Intent ask = shadowOf(p).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), ask.getComponent().getClassName());
        // The price is passed as the text 9.90, not as a number.
        assertEquals("9.90", ask.getStringExtra("price_ask"));
        tap(p.findViewById(R.id.send_message));
        Intent[] chat = new Intent[1];
        // getNextStartedActivity removes what it returns, so the intent is kept in the array the
        // moment it appears; the chat starts asynchronously.
        waitFor(() -> (chat[0] = shadowOf(p).getNextStartedActivity()) != null);
        assertEquals(ChatUIActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(lily, chat[0].getStringExtra("userId"));

        // Logged in as the translator whose profile this is.
        loginAs("13800000001", "123456"); // her own profile
        tap(p.findViewById(R.id.btn_ask_question));
        assertEquals("不能对自己提问", ShadowToast.getTextOfLatestToast());
        // Both buttons end disabled after the refused tap.
        assertFalse(p.findViewById(R.id.btn_ask_question).isEnabled() || p.findViewById(R.id.send_message).isEnabled());
    }

    @Test
    public void hotQuestionsSearchAndOpenOnlyWhenLoggedInAndTheOtherTabFindsTranslators() throws Exception {
        // Gives the asker a balance so askPaid's payments succeed.
        server().setFunds("13900000001", "100.00", "0");
        String me = token("13900000001"), lily = uidOf("Lily老师");
        String visa = askPaid(me, lily, "签证要多久");
        askPaid(me, lily, "机票怎么改签");
        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        MainWdFragment wd = tab(home, R.id.main_wd, MainWdFragment.class);
        RecyclerView[] hot = new RecyclerView[1];
        // The list is looked up inside the lambda on each check, since the tab's view may not
        // exist yet; count turns null into -1. Row 0 is the search bar.
        waitFor(() -> count(hot[0] = home.findViewById(R.id.wd_content).findViewById(R.id.auto_recycleview)) == 3); // search bar + 2

        ((EditText) row(hot[0], 0).findViewById(R.id.et_search)).setText("签证");
        row(hot[0], 0).findViewById(R.id.btn_search).performClick();
        // The search bar plus the one matching question.
        waitFor(() -> count(hot[0]) == 2);
        SwipeRefreshLayout pull = home.findViewById(R.id.wd_content).findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true); // pulled down: the layout calls the list's refresh
        // A test does not perform the swipe gesture, so the refresh callback is called directly.
        shown(home, HotQuestionFragment.class).onRefresh();
        // The layout stops refreshing when the reload finishes.
        waitFor(() -> !pull.isRefreshing());
        assertEquals(2, count(hot[0])); // the search stays for the next pages
        View visaRow = row(hot[0], 1);
        assertEquals("签证要多久", ((TextView) visaRow.findViewById(R.id.tv_title_content)).getText().toString());
        visaRow.performClick();
        assertEquals("用户未登录", alertMessage());
        alert().dismiss();
        loginAs("13900000001", "123456");
        visaRow.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The qid must be the id askPaid found for that title.
        assertEquals(visa, details.getStringExtra("qid"));
        ((EditText) row(hot[0], 0).findViewById(R.id.et_search)).setText("");
        row(hot[0], 0).findViewById(R.id.btn_search).performClick();
        // Searching with empty text lists both questions again.
        waitFor(() -> count(hot[0]) == 3); // an empty search lists all

        // The find-translator radio switches the tab's inner page; tap lets the click guard reset
        // first.
        tap(home.findViewById(R.id.rb_find_qa));
        RecyclerView all = shown(home, FindTranslatorFragment.class).getView().findViewById(R.id.auto_recycleview);
        waitFor(() -> count(all) == 4);
        row(all, 0).performClick();
        assertEquals(TranslatorDetailsActivity.class.getName(), started(home));
    }
}
