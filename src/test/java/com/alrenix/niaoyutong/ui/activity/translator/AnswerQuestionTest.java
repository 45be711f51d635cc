package com.alrenix.niaoyutong.ui.activity.translator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.model.YYWDList;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest extends TestSupport {

    private String askerToken;

    private static JSONObject post(String endpoint, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(app().getString(R.string.base_url) + "api/" + endpoint).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** 小明 asks Lily a question and pays for it; then Lily is the one signed in on the app. */
    private void askLily() throws Exception {
        String lily = loginAs("13800000001", "123456").getString("uid");
        askerToken = loginAs("13900000001", "123456").getString("token");
        String order = post("publish_question", "token", askerToken, "question_content", "法语怎么点菜？", "anonymous", "0",
                "question_detail", "在巴黎的餐厅想请服务员结账。", "attach_access_key", "", "type", "question", "answer_uid", lily)
                .getJSONObject("data").getString("order_id");
        assertEquals(200, post("question_pay", "token", askerToken, "order_id", order).getInt("code"));
        loginAs("13800000001", "123456");
    }

    /** As the 问答 tab opens the answer screen for an unanswered row of the list the server sends. */
    private AnswerQuestionActivity openAnswer() throws Exception {
        String token = loginAs("13800000001", "123456").getString("token");
        YYWDList list = new Gson().fromJson(post("get_user_recipient_question_list", "token", token, "page", "1", "time_type", "1")
                .toString(), YYWDList.class);
        YYWDList.DataBean.QuestionListBean row = list.getData().getQuestion_list().get(0);
        assertEquals(4, row.getAnswer_count());
        Intent intent = new Intent(app(), AnswerQuestionActivity.class).putExtra("qid", row.getQuestion_id()).putExtra("data", row);
        AnswerQuestionActivity a = Robolectric.buildActivity(AnswerQuestionActivity.class, intent).setup().get();
        waitFor(() -> a.answerInfo != null && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private JSONObject askersView() throws Exception {
        String qid = post("get_user_recipient_question_list", "token", loginAs("13800000001", "123456").getString("token"),
                "page", "1", "time_type", "1").getJSONObject("data").getJSONArray("question_list").getJSONObject(0).getString("question_id");
        return post("get_question_details", "token", askerToken, "question_id", qid).getJSONObject("data");
    }

    /** Butter Knife's click debouncer drops a click until the main looper ran its re-enable. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textAnswerIsRefusedWhenEmptyThenSavedForTheAsker() throws Exception {
        askLily();
        AnswerQuestionActivity a = openAnswer();
        assertEquals("法语怎么点菜？", a.tvTitleContent.getText().toString());

        tap(a.btnPreview);
        assertEquals("回答内容不为空", ShadowToast.getTextOfLatestToast());
        tap(a.btnOk);
        assertTrue(ShadowToast.showedToast("文字或语音必须填写一种"));

        a.etContent.setText("L'addition, s'il vous plaît.");
        assertEquals("28/300", a.tvMax.getText().toString());
        tap(a.btnOk);
        waitFor(a::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());

        JSONObject seen = askersView();
        assertEquals(2, seen.getInt("answer_status"));
        assertEquals("L'addition, s'il vous plaît.", seen.getString("answer_content"));
    }

    @Test
    public void voiceAnswerWithPictureIsPreviewedThenSubmitted() throws Exception {
        askLily();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerQuestionActivity a = openAnswer();

        File picture = new File(a.getCacheDir(), "menu.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(a.ivAdd);
        a.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        a.rbUseVoice.performClick();
        assertEquals(View.VISIBLE, a.flVideoView.getVisibility());
        tap(a.tvRecord);
        tap(a.playerDialog.findViewById(R.id.rb_b));
        tap(a.playerDialog.findViewById(R.id.rb_b));
        tap(a.playerDialog.findViewById(R.id.rb_c));
        assertTrue(!a.playerDialog.isShowing());

        tap(a.btnPreview);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        PreviewAnswerActivity p = Robolectric.buildActivity(PreviewAnswerActivity.class, next[0]).setup().get();
        assertEquals("Lily老师", p.tvName.getText().toString());
        assertEquals("金牌达人", p.tvLevel.getText().toString());
        assertEquals(3, p.flowlayoutTag.getChildCount());
        assertEquals(View.GONE, p.tvAnswerContent.getVisibility());
        assertEquals(View.VISIBLE, p.btnAnswerVoice.getVisibility());
        assertEquals(1, p.gridview.getAdapter().getCount());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next[0].getStringExtra("answer_voice_path")),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(p.tvBtnPlay);
        waitFor(() -> p.tvBtnPlay.getText().toString().startsWith("00:"));
        tap(p.tvBtnPlay);
        assertEquals("播放", p.tvBtnPlay.getText().toString());

        tap(a.btnOk);
        waitFor(a::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        JSONObject seen = askersView();
        assertEquals(2, seen.getInt("answer_status"));
        assertEquals(1, seen.getJSONArray("answer_voice").length());
        assertEquals(1, seen.getJSONArray("answer_pic").length());
    }
}
