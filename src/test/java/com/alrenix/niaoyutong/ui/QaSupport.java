/*
 * Helpers shared by the question and translator-list tests. Server calls set up accounts,
 * questions and answers the way another client would. Robolectric shortcuts lay out list rows,
 * read counts and work the latest alert. The server helpers assert code 200 on the steps they
 * depend on and throw AssertionError when an expected item is missing, so a broken setup fails
 * where it happens.
 */
package com.alrenix.niaoyutong.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** What the question and translator-list tests share: set-up calls to the server, a tab host, dialogs and list rows. */
public abstract class QaSupport extends TestSupport {

    /**
     * Logs in with the shared test password and returns only the token; unlike loginAs, it saves
     * nothing on the device.
     */
    protected static String token(String mobile) throws Exception {
        return post("login", "mobile_area_code", "86", "username", mobile, "password", "123456").getJSONObject("data").getString("token");
    }

    /** The uid of a seeded translator, by nick. */
    protected static String uidOf(String nick) throws Exception {
        // Only page 1 of the list is searched.
        org.json.JSONArray list = post("get_translators_list", "page", "1").getJSONObject("data").getJSONArray("translators_list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("nick_name").equals(nick)) {
                return list.getJSONObject(i).getString("uid");
            }
        }
        throw new AssertionError("no translator " + nick);
    }

    /** Asks a translator a question and pays it from the asker's balance; returns the question id. */
    protected static String askPaid(String askerToken, String translatorUid, String title) throws Exception {
        String order = post("publish_question", "token", askerToken, "question_content", title, "anonymous", "1",
                "question_detail", title + "？", "attach_access_key", "", "type", "question", "answer_uid", translatorUid)
                .getJSONObject("data").getString("order_id");
        // The payment draws on the asker's balance, so the test must fund it first, as with
        // server().setFunds.
        assertEquals(200, post("question_pay", "token", askerToken, "order_id", order).getInt("code"));
        // The publish response carries only an order id, so the question id is found in the
        // asker's list (type 2, page 1) by matching the title; the first match wins.
        org.json.JSONArray mine = post("get_my_question", "token", askerToken, "type", "2", "page", "1")
                .getJSONObject("data").getJSONArray("question_user_list");
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("question_content").equals(title)) {
                return mine.getJSONObject(i).getString("question_id");
            }
        }
        throw new AssertionError("not asked: " + title);
    }

    /** The translator answers by text. */
    protected static void answer(String translatorToken, String qid, String text) throws Exception {
        // Each answer gets a fresh attach key from the server, even with nothing attached.
        String key = post("get_create_attach_accees_key", "token", translatorToken).getJSONObject("data").getString("attach_access_key");
        assertEquals(200, post("save_answer_info", "token", translatorToken, "question_id", qid, "attach_access_key", key,
                "answer_type", "2", "answer_content", text).getInt("code"));
    }

    /** A small real JPEG file, as a camera or gallery would hand over. */
    protected static java.io.File jpeg(String name) throws Exception {
        // A new BufferedImage is all black; only the file's contents are JPEG, and the caller
        // chooses the name and its extension.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File f = new java.io.File(app().getCacheDir(), name);
        // Written into the app's cache directory, replacing any file of that name.
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    /** The translator answers by voice with a picture, both uploaded under one attach key. */
    protected static void answerByVoice(String translatorToken, String qid) throws Exception {
        // One key groups both uploads; save_answer_info with answer_type 1 then takes the files
        // filed under it.
        String key = post("get_create_attach_accees_key", "token", translatorToken).getJSONObject("data").getString("attach_access_key");
        upload(key, "answer.mp3", new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64});
        upload(key, "attach.jpg", java.nio.file.Files.readAllBytes(jpeg("answer.jpg").toPath()));
        assertEquals(200, post("save_answer_info", "token", translatorToken, "question_id", qid, "attach_access_key", key,
                "answer_type", "1").getInt("code"));
    }

    private static void upload(String key, String filename, byte[] bytes) throws Exception {
        // The attachment part is built with no media type.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("attach_access_key", key).addFormDataPart("type", "question")
                .addFormDataPart("attach", filename, okhttp3.RequestBody.create(null, bytes)).build();
        Request req = new Request.Builder().url(app().getString(R.string.base_url) + "api/attach_upload").post(body).build();
        // The upload's JSON answer must report code 200.
        assertEquals(200, new JSONObject(new OkHttpClient().newCall(req).execute().body().string()).getInt("code"));
    }

    /** Lays the list out and returns the row at the adapter position. */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 4000 px makes the RecyclerView bind rows without a
        // window. A position that does not fit has no view holder, and the call below then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        // -1 for a missing list or adapter keeps "not loaded yet" apart from an empty list's 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null unless the latest dialog is an AppCompat AlertDialog that is still showing, so a
        // dismissed alert reads as none.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    protected static String alertMessage() {
        // The message text sits in the framework's android.R.id.message view inside the alert.
        return alert() == null ? null : ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void clickAlert(int which) {
        alert().getButton(which).performClick();
        // waitFor idles the main looper before testing its condition, so this only runs what the
        // click queued.
        waitFor(() -> true);
    }

    protected static final int OK = DialogInterface.BUTTON_POSITIVE;
}
