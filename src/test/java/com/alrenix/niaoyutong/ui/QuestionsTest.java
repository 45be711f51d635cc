/*
 * Exercises the ask, my-questions and question-details screens end to end against the in-process
 * server. Questions, answers, balances and coupons are seeded through server calls and the server
 * replacement, and the tests check what each screen shows and starts. A low-balance refusal is
 * recovered by redeeming a coupon and repeating the same tap. Each screen is built from the intent
 * the previous one started.
 */
package com.alrenix.niaoyutong.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.support.v7.widget.RecyclerView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.activity.FundsManagementActivity;
import com.alrenix.niaoyutong.ui.activity.MyQAActivity;
import com.alrenix.niaoyutong.ui.activity.QuestionsActivity;
import com.alrenix.niaoyutong.ui.activity.ShowPhotoActivity;
import com.alrenix.niaoyutong.ui.activity.TranslatorDetailsActivity;
import com.alrenix.niaoyutong.ui.activity.translator.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a translator a paid question, my questions, a question's details with pay-to-see and like. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends QaSupport {

    @Test
    public void askPaysTheQuestionAndAfterLowBalanceRetriesTheSameOrder() throws Exception {
        loginAs("13800000002", "123456"); // a user with no money yet
        TranslatorDetailsActivity profile = Robolectric.buildActivity(TranslatorDetailsActivity.class,
                new Intent(app(), TranslatorDetailsActivity.class).putExtra("uid", uidOf("Lily老师")).putExtra("header_url", "")).setup().get();
        // The pay button's price is filled only after the profile loads.
        waitFor(() -> text(profile, R.id.btn_ask_question).contains("9.90"));
        tap(profile.findViewById(R.id.btn_ask_question));
        // The ask screen is built from the intent the profile started.
        QuestionsActivity ask = Robolectric.buildActivity(QuestionsActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("支付9.90元提问", text(ask, R.id.btn_question_pay));
        ((EditText) ask.findViewById(R.id.et_title)).setText("去法国要带什么");
        ((EditText) ask.findViewById(R.id.et_content)).setText("第一次去巴黎");
        // The counter follows the detail field: 6 characters of 300.
        assertEquals("6/300", text(ask, R.id.tv_max));
        // Granted before picking so the ask screen's storage permission check passes.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri photo = Uri.fromFile(jpeg("paris.jpg"));
        pickPicture(ask, photo); // chosen, then removed again
        ImageView add = (ImageView) ask.findViewById(R.id.iv_add);
        // The chosen picture replaces the add icon, so any drawable not made from add_img is the
        // thumbnail.
        waitFor(() -> add.getDrawable() != null && shadowOf(add.getDrawable()).getCreatedFromResId() != R.mipmap.add_img); // the thumbnail
        tap(add);
        // With a picture chosen, the popup offers deletion.
        assertEquals(View.VISIBLE, picker(ask).getContentView().findViewById(R.id.btn_delete).getVisibility());
        tap(picker(ask).getContentView().findViewById(R.id.btn_delete));
        // Deletion asks for confirmation first; OK restores the add icon.
        assertEquals("删除选择的图片?", alertMessage());
        clickAlert(OK);
        assertEquals(R.mipmap.add_img, shadowOf(add.getDrawable()).getCreatedFromResId());
        pickPicture(ask, Uri.fromFile(jpeg("paris.gif"))); // refused by its name: no picture is chosen
        assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
        tap(add);
        // The refused pick left nothing chosen, so the popup hides the delete button.
        assertEquals(View.GONE, picker(ask).getContentView().findViewById(R.id.btn_delete).getVisibility());
        pickPicture(ask, photo);

        tap(ask.findViewById(R.id.btn_question_pay));
        // The balance check happens on the server, so the alert appears asynchronously.
        waitFor(() -> "用户余额不足".equals(alertMessage()));
        clickAlert(OK);
        assertEquals(FundsManagementActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        // A 20.00 coupon from the server replacement, redeemed for this user over the API.
        server().issueCoupon("NYT-COUPON-20", "20.00", 15);
        post("add_coupon_money_time", "token", token("13800000002"), "coupon_number", "NYT-COUPON-20");
        // The same screen's button is tapped again; the screen finishes once payment succeeds.
        tap(ask.findViewById(R.id.btn_question_pay));
        waitFor(ask::isFinishing);
        assertEquals("问题已提交，可在我的问答中查看", ShadowToast.getTextOfLatestToast());
        // After finishing, the ask screen opens my questions on the unanswered tab.
        Intent mine = shadowOf(ask).getNextStartedActivity();
        MyQAActivity my = Robolectric.buildActivity(MyQAActivity.class, mine).setup().get();
        assertTrue(((RadioButton) my.findViewById(R.id.rb_un_finish)).isChecked());
        // Index 1 of fragments is the unanswered list.
        RecyclerView waiting = my.fragments.get(1).getView().findViewById(R.id.auto_recycleview);
        waitFor(() -> count(waiting) == 1); // the retry paid the order already published, no second question
        row(waiting, 0).performClick();
        QuestionDetailsActivity d = Robolectric.buildActivity(QuestionDetailsActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        waitFor(() -> "去法国要带什么".equals(text(d, R.id.tv_title_content)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_img).getVisibility()); // the picture went up with the question
        // Read as the translator through the server: the first received question must carry the
        // expected nick.
        JSONObject toLily = post("get_user_recipient_question_list", "token", token("13800000001"), "page", "1", "time_type", "1")
                .getJSONObject("data").getJSONArray("question_list").getJSONObject(0);
        assertEquals("山田翻译", toLily.getString("nick_name")); // asked with 公开提问 checked
    }

    private static PopupWindow picker(QuestionsActivity ask) {
        // The most recent popup the application showed.
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Chooses a picture from the gallery through the add button's popup. */
    private static void pickPicture(QuestionsActivity ask, Uri photo) {
        // The add button opens a popup, whose pick-photo button starts the gallery for a result.
        tap(ask.findViewById(R.id.iv_add));
        tap(picker(ask).getContentView().findViewById(R.id.btn_pick_photo));
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the picture as a gallery would, with RESULT_OK and the URI as data.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void myQuestionsListAnsweredAndWaitingOnesAndOpenOne() throws Exception {
        // Funds the asker so both questions can be paid.
        server().setFunds("13900000001", "100.00", "0");
        String me = token("13900000001"), lily = uidOf("Lily老师");
        String answered = askPaid(me, lily, "签证要多久");
        askPaid(me, lily, "机票怎么改签");
        // Only the first question gets an answer, by voice with a picture.
        answerByVoice(token("13800000001"), answered);
        loginAs("13900000001", "123456");

        MyQAActivity my = Robolectric.buildActivity(MyQAActivity.class).setup().get(); // as the 我的 tab opens it
        // Opened with no extras, the screen starts on the answered tab.
        assertTrue(((RadioButton) my.findViewById(R.id.rb_finish)).isChecked());
        // Index 0 of fragments is the answered list and index 1 the unanswered one.
        RecyclerView done = my.fragments.get(0).getView().findViewById(R.id.auto_recycleview);
        waitFor(() -> count(done) == 1);
        tap(my.findViewById(R.id.rb_un_finish));
        RecyclerView open = my.fragments.get(1).getView().findViewById(R.id.auto_recycleview);
        waitFor(() -> count(open) == 1);
        assertEquals("机票怎么改签", ((TextView) row(open, 0).findViewById(R.id.tv_question_des)).getText().toString());

        row(done, 0).performClick();
        Intent details = shadowOf(my).getNextStartedActivity();
        assertEquals(answered, details.getStringExtra("qid"));
        // The controller is kept so the page can be taken through pause, stop and destroy later.
        ActivityController<QuestionDetailsActivity> page = Robolectric.buildActivity(QuestionDetailsActivity.class, details).setup();
        QuestionDetailsActivity d = page.get();
        View voice = d.findViewById(R.id.btn_answer_voice);
        // The voice button shows only once details with a voice answer have loaded.
        waitFor(() -> voice.getVisibility() == View.VISIBLE);
        JSONObject data = post("get_question_details", "token", me, "question_id", answered).getJSONObject("data");
        // The clip's URL comes from the same details call; it is registered as 3000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(data.getJSONArray("answer_voice").getJSONObject(0).getString("answer_voice")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Timer threads alive before playing, so the one that playback starts can be singled out.
        Set<Thread> before = timerThreads();
        tap(voice);
        // Playing replaces the button text with a two-digit mm:ss time.
        waitFor(() -> text(d, R.id.tv_btn_play).matches("\\d\\d:\\d\\d")); // the running time
        Set<Thread> ticking = timerThreads();
        ticking.removeAll(before);
        // Exactly one new Timer thread ticks for the playback.
        assertEquals(1, ticking.size());
        GridView pictures = (GridView) d.findViewById(R.id.gridview);
        // One uploaded picture gives one grid cell.
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(d).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer's list starts with the attachment URL the details reported.
        assertEquals(data.getJSONArray("answer_pic").getJSONObject(0).getString("attachment"), viewer.getStringArrayListExtra("imgList").get(0));
        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, viewer).setup().get();
        ViewGroup pages = (ViewGroup) photo.findViewById(R.id.vp_photo);
        // The pager holds one page whose image loads asynchronously.
        waitFor(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null); // the picture
        photo.onBackPressed();
        waitFor(photo::isFinishing);
        page.pause().stop().destroy(); // left while the answer plays: its timer ends with the page
        // The playback's timer thread must end after the page is destroyed; waitFor fails after 10
        // s if it does not.
        waitFor(() -> ticking.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void othersPayToSeeAnAnswerAndLikeItOnce() throws Exception {
        server().setFunds("13900000001", "100.00", "0");
        String qid = askPaid(token("13900000001"), uidOf("Lily老师"), "巴黎哪里好玩");
        // Answered by text, so the locked state shows as an empty answer field.
        answer(token("13800000001"), qid, "卢浮宫和塞纳河");
        loginAs("13800000004", "123456"); // no money yet
        Intent open = new Intent(app(), QuestionDetailsActivity.class).putExtra("qid", qid);
        QuestionDetailsActivity d = Robolectric.buildActivity(QuestionDetailsActivity.class, open).setup().get();
        Button see = (Button) d.findViewById(R.id.btn_see_pay);
        // A user other than the asker and the translator sees a price button, a blurred cover and
        // no answer text.
        waitFor(() -> see.getVisibility() == View.VISIBLE);
        assertEquals("1.00元 查看答案", see.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_mohu).getVisibility());
        assertEquals("", text(d, R.id.tv_answer_content));

        tap(see);
        // A confirmation showing the price comes before any charge.
        assertEquals("确定查看答案，将扣除余额1.00元", alertMessage());
        clickAlert(OK);
        // Confirming with no balance brings the server's refusal as a second alert; OK leads to
        // funds management.
        waitFor(() -> "用户余额不足".equals(alertMessage()));
        clickAlert(OK);
        assertEquals(FundsManagementActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // A 5.00 coupon covers the 1.00 unlock.
        server().issueCoupon("NYT-COUPON-05", "5.00", 7);
        post("add_coupon_money_time", "token", token("13800000004"), "coupon_number", "NYT-COUPON-05");
        tap(see);
        clickAlert(OK);
        // The answer text fills in once the unlock is paid.
        waitFor(() -> "卢浮宫和塞纳河".equals(text(d, R.id.tv_answer_content)));
        Button like = (Button) d.findViewById(R.id.btn_add_zan);
        assertTrue(like.isEnabled() && like.getVisibility() == View.VISIBLE);
        tap(like);
        // The like button disables itself after a successful like.
        waitFor(() -> !like.isEnabled());
        assertEquals("已赞＋1", like.getText().toString());

        // A new page for the same question, under the same login.
        QuestionDetailsActivity again = Robolectric.buildActivity(QuestionDetailsActivity.class, open).setup().get();
        // The server keeps the like: the new page shows the liked text with the button disabled.
        waitFor(() -> again.getString(R.string.zan_add).equals(text(again, R.id.btn_add_zan)));
        assertFalse(again.findViewById(R.id.btn_add_zan).isEnabled());
    }
}
