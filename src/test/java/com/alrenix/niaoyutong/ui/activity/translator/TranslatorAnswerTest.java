/*
 * Tests of a translator answering questions. askKim has an asking account publish a question
 * addressed to the translator's uid and pay for it through post(). openQuestionsTab signs the
 * translator in, opens MainTranslatorActivity on its MainYyWdFragment tab and waits for rows.
 * openAnswer opens the first row in AnswerQuestionActivity and keeps its controller in
 * answerScreen so a test can destroy it. Answers are checked from the asker's side through
 * askersView, and timerThreads() snapshots are compared to show that each playback or recording
 * runs one timer thread that ends with it.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.ui.fragment.translator.MainYyWdFragment;
import com.alrenix.niaoyutong.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslatorAnswerTest extends TestSupport {

    private static final String KIM = "13800000003";
    /**
     * A null askerToken means the accounts are not yet set up in this test, so askKim signs both
     * in and funds the asker only once; kim holds the translator's uid.
     */
    private String askerToken, kim;
    /**
     * Set by openQuestionsTab; open() reads the started Intents from it.
     */
    private MainTranslatorActivity home;
    private ActivityController<AnswerQuestionActivity> answerScreen;

    /** 小明 asks the translator Kim a question and pays for it. */
    private void askKim(String title) throws Exception {
        if (askerToken == null) {
            kim = loginAs(KIM, "123456").getString("uid");
            askerToken = loginAs("13900000001", "123456").getString("token");
            server().setFunds("13900000001", "100.00", "0");
        }
        // answer_uid sends the question to the translator, and the reply's data carries the
        // order_id that is paid next.
        String order = post("publish_question", "token", askerToken, "question_content", title, "anonymous", "0",
                "question_detail", "在巴黎的餐厅想请服务员结账。", "attach_access_key", "", "type", "question", "answer_uid", kim)
                .getJSONObject("data").getString("order_id");
        // A code of 200 is what the test requires from the payment.
        assertEquals(200, post("question_pay", "token", askerToken, "order_id", order).getInt("code"));
    }

    /** Kim signs in and opens the 问答 tab of the translator home . */
    private RecyclerView openQuestionsTab() throws Exception {
        loginAs(KIM, "123456");
        SPUtil.put(app(), "isyypage", true);
        home = Robolectric.buildActivity(MainTranslatorActivity.class).setup().get();
        // tab() switches the home screen to the 问答 tab and its fragment.
        tab(home, R.id.main_yy_wd, MainYyWdFragment.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.auto_recycleview);
        // Rows appear once the fragment's first page has loaded.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title_content)).getText().toString();
    }

    /** Taps a row of the list and returns the screen it opens. */
    private Intent open(View row) {
        tap(row);
        // The list lives in the home activity's fragment, so the started Intent is recorded on
        // home.
        return shadowOf(home).getNextStartedActivity();
    }

    private AnswerQuestionActivity openAnswer() throws Exception {
        Intent next = open(openQuestionsTab().getChildAt(0));
        answerScreen = Robolectric.buildActivity(AnswerQuestionActivity.class, next).setup();
        AnswerQuestionActivity a = answerScreen.get();
        // Waits until answerInfo has loaded and the last dialog shown has gone, so later taps
        // reach the screen itself.
        waitFor(() -> a.answerInfo != null && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private JSONObject askersView(AnswerQuestionActivity a) throws Exception {
        // Reads the question back with the asker's token, as the asker would see it.
        return post("get_question_details", "token", askerToken, "question_id", a.getIntent().getStringExtra("qid")).getJSONObject("data");
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void questionsSentToMeListByTimeWithLoadMoreAndOpenByAnswerState() throws Exception {
        askKim("已经回答的问题");
        String token = loginAs(KIM, "123456").getString("token");
        String answered = post("get_user_recipient_question_list", "token", token, "page", "1", "time_type", "1")
                .getJSONObject("data").getJSONArray("question_list").getJSONObject(0).getString("question_id");
        String key = post("get_create_attach_accees_key", "token", token).getJSONObject("data").getString("attach_access_key");
        // One question is answered directly: time_type 1 lists it, an attach key is created, and
        // save_answer_info stores a text answer with answer_type 2.
        assertEquals(200, post("save_answer_info", "token", token, "question_id", answered, "attach_access_key", key,
                "answer_type", "2", "type", "answer", "answer_content", "Bonjour").getInt("code"));
        Thread.sleep(1100); // the list is newest first, by the second a question was paid
        // Ten more paid questions make 11 in all, one more than the first page holds.
        for (int i = 1; i <= 10; i++) {
            askKim("问题" + i);
        }

        RecyclerView list = openQuestionsTab();
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        Object signedIn = SPUtil.get(app(), app().getString(R.string.db_token), "");
        SPUtil.put(app(), app().getString(R.string.db_token), "expired"); // the first load-more is refused
        list.scrollBy(0, 20000);
        // Load-more with the bad token shows the sign-out toast.
        waitFor(() -> "用户登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        SPUtil.put(app(), app().getString(R.string.db_token), signedIn);
        list.scrollBy(0, -1);
        // Scrolling up one pixel and then down again triggers load-more at the bottom once more;
        // with the token restored, the 11th row arrives.
        list.scrollBy(0, 20000); // the next one asks for the same page again
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10); // a jump, not a drag: it asks for no further page
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last row is the oldest question, the one that was answered.
        assertEquals("已经回答的问题", title(last));
        Intent details = open(last);
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The answered question opens QuestionDetailsActivity with its qid, while an unanswered
        // one opens AnswerQuestionActivity.
        assertEquals(answered, details.getStringExtra("qid"));

        tap(home.findViewById(R.id.rb_day_b));
        // rb_day_b changes the time filter, after which the list holds 10 rows and its first row
        // is an unanswered 问题.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title(list.getChildAt(0)).startsWith("问题"));
        Intent answer = open(list.getChildAt(0));
        assertEquals(AnswerQuestionActivity.class.getName(), answer.getComponent().getClassName());
    }

    @Test
    public void textAnswerIsRefusedWhenEmptyThenSavedForTheAsker() throws Exception {
        askKim("法语怎么点菜？");
        AnswerQuestionActivity a = openAnswer();
        assertEquals("法语怎么点菜？", a.tvTitleContent.getText().toString());

        tap(a.btnPreview);
        assertEquals("回答内容不为空", ShadowToast.getTextOfLatestToast());
        tap(a.btnOk);
        // OK is refused while there is neither text nor voice.
        assertTrue(ShadowToast.showedToast("文字或语音必须填写一种"));

        a.etContent.setText("L'addition, s'il vous plaît.");
        // The counter shows characters typed against a maximum of 300; the answer is 28 characters
        // long.
        assertEquals("28/300", a.tvMax.getText().toString());
        tap(a.btnOk);
        waitFor(a::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());

        JSONObject seen = askersView(a);
        // After the answer, the asker sees answer_status 2 and the saved text.
        assertEquals(2, seen.getInt("answer_status"));
        assertEquals("L'addition, s'il vous plaît.", seen.getString("answer_content"));
    }

    @Test
    public void voiceAnswerWithPictureIsPreviewedThenSubmitted() throws Exception {
        askKim("法语怎么点菜？");
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerQuestionActivity a = openAnswer();

        File picture = new File(a.getCacheDir(), "menu.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 300×200 JPEG; menu.gif is never written, so its name alone decides the
            // refusal.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        for (File f : new File[]{new File(a.getCacheDir(), "menu.gif"), picture}) { // a .gif is refused and chooses nothing
            tap(a.ivAdd);
            // The delete entry stays hidden on both passes, which shows the refused .gif chose no
            // picture.
            assertEquals(View.GONE, a.menuWindow.getContentView().findViewById(R.id.btn_delete).getVisibility());
            a.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
            Intent picker = shadowOf(a).getNextStartedActivity();
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
        assertTrue(ShadowToast.showedToast("选择图片文件不正确"));

        a.rbUseVoice.performClick();
        // Choosing voice shows flVideoView.
        assertEquals(View.VISIBLE, a.flVideoView.getVisibility());
        tap(a.tvRecord);
        tap(a.playerDialog.findViewById(R.id.rb_b));
        tap(a.playerDialog.findViewById(R.id.rb_c)); // OK while recording stops the take and chooses it
        assertTrue(!a.playerDialog.isShowing());
        tap(a.tvRecord);
        tap(a.playerDialog.findViewById(R.id.rb_b));
        tap(a.playerDialog.findViewById(R.id.rb_d)); // 取消 while recording stops and throws away only the new take
        tap(a.tvRecord); // the recorder was stopped: recording and stopping a take works again
        tap(a.playerDialog.findViewById(R.id.rb_b));
        // Pressing rb_b twice starts and then stops a take, and 取消 afterwards closes the dialog;
        // the submitted answer still carries exactly one voice clip.
        tap(a.playerDialog.findViewById(R.id.rb_b));
        tap(a.playerDialog.findViewById(R.id.rb_d));

        tap(a.btnPreview);
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the Intent it found.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        ActivityController<PreviewAnswerActivity> preview = Robolectric.buildActivity(PreviewAnswerActivity.class, next[0]).setup();
        PreviewAnswerActivity p = preview.get();
        assertEquals("Kim", p.tvName.getText().toString());
        assertEquals("新晋达人", p.tvLevel.getText().toString());
        assertEquals(2, p.flowlayoutTag.getChildCount());
        assertEquals(View.GONE, p.tvAnswerContent.getVisibility());
        assertEquals(View.VISIBLE, p.btnAnswerVoice.getVisibility());
        // The grid holds one picture, the JPEG.
        assertEquals(1, p.gridview.getAdapter().getCount());
        // Registers a 2000 ms clip for the recorded file path passed in answer_voice_path, so the
        // preview's player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next[0].getStringExtra("answer_voice_path")),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        Set<Thread> before = timerThreads();
        tap(p.tvBtnPlay);
        waitFor(() -> p.tvBtnPlay.getText().toString().startsWith("00:"));
        Set<Thread> ticking = timerThreads();
        ticking.removeAll(before);
        // Comparing thread snapshots from before and after playback starts finds exactly one new
        // thread, the progress timer.
        assertEquals(1, ticking.size());
        // Advancing the looper 3 s, past the 2 s clip, plays the clip to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // played to its end
        assertEquals("播放", p.tvBtnPlay.getText().toString());
        waitFor(() -> ticking.stream().noneMatch(Thread::isAlive)); // and its progress timer ended
        tap(p.tvBtnPlay); // played again and stopped
        waitFor(() -> p.tvBtnPlay.getText().toString().startsWith("00:"));
        tap(p.tvBtnPlay);
        assertEquals("播放", p.tvBtnPlay.getText().toString());
        tap(p.tvBtnPlay); // the preview closes while it plays
        Set<Thread> playing = timerThreads();
        playing.removeAll(before);
        assertEquals(1, playing.size());
        preview.pause().stop().destroy();
        // Destroying the preview while it plays must end its timer thread.
        waitFor(() -> playing.stream().noneMatch(Thread::isAlive));

        tap(a.btnOk);
        waitFor(a::isFinishing);
        // The answer is submitted after the preview has closed.
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        JSONObject seen = askersView(a);
        assertEquals(2, seen.getInt("answer_status"));
        assertEquals(1, seen.getJSONArray("answer_voice").length());
        // The asker's view holds one voice clip and one picture.
        assertEquals(1, seen.getJSONArray("answer_pic").length());
    }

    @Test
    public void leavingTheAnswerScreenEndsARunningTake() throws Exception {
        askKim("法语怎么点菜？");
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerQuestionActivity a = openAnswer();
        a.rbUseVoice.performClick();
        tap(a.tvRecord);
        Set<Thread> before = timerThreads();
        tap(a.playerDialog.findViewById(R.id.rb_b)); // recording
        Set<Thread> recording = timerThreads();
        recording.removeAll(before);
        assertEquals(1, recording.size());
        File take = a.voicefile;
        // The answer screen is torn down while the take is still recording.
        answerScreen.pause().stop().destroy();
        assertTrue(take.length() > 0); // the recorder stopped and wrote its take
        // The recording's timer thread ends as well.
        waitFor(() -> recording.stream().noneMatch(Thread::isAlive));
    }
}
