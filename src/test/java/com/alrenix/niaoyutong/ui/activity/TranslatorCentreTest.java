/*
 * Tests of the translator centre and the two screens its button opens. With no extras, the centre
 * shows one of three radio states for the signed-in account: able to apply, under review, or
 * certified with a profile. Its button leads to the application form or to the profile editor.
 * Each test signs in through loginAs, builds the next activity from the Intent the previous one
 * recorded, and drives the dialogs and the photo picker by hand. After each test the main looper
 * is idled to drain whatever the last step queued.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.utils.SPUtil;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslatorCentreTest extends TestSupport {

    /** The 我的 tab opens the centre with no extras. */
    private static ActivityController<TranslatorCenteredActivity> openCentre() {
        return Robolectric.buildActivity(TranslatorCenteredActivity.class).setup();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the input dialog the tap opened and confirms it. */
    private static void answerDialog(String text) {
        // This takes the most recent dialog, so it must be called straight after the tap that
        // opened the input dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(text);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click to its listener through the looper
    }

    private static void pickPhoto(ApplicationInterpreterActivity a, int slot, String name, int width) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bytes are always JPEG whatever the extension in name, so a refusal of id.gif can
            // only come from its name; the height is width × 3/4, so 4000 gives 4000×3000.
            Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(a.findViewById(slot));
        // Tapping a slot opens the menuWindow popup, whose pick-photo entry starts a GET_CONTENT
        // chooser.
        a.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Hands the file's Uri back as the chooser's result, as onActivityResult would receive it.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void centreShowsEachStateAndThePlayableProfileOfACertifiedTranslator() throws Exception {
        loginAs("13900000001", "123456");
        TranslatorCenteredActivity user = openCentre().get();
        // rbTip1 checked means this account may apply, and the button offers the application.
        waitFor(() -> user.rbTip1.isChecked());
        assertEquals("申请成为达人", user.btnNextTip.getText().toString());
        assertEquals(View.GONE, user.llYz.getVisibility());
        tap(user.btnNextTip);
        assertEquals(ApplicationInterpreterActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000001", "123456");
        TranslatorCenteredActivity t = openCentre().get();
        waitFor(() -> "Lily老师".equals(t.tvName.getText().toString()));
        assertTrue(t.rbTip3.isChecked());
        assertEquals("修改", t.btnNextTip.getText().toString());
        // Once the centre has loaded for this account, db_yy_type holds 2.
        assertEquals("2", SPUtil.get(app(), app().getString(R.string.db_yy_type), ""));
        assertEquals("女", t.tvSex.getText().toString());
        assertEquals("英语、法语", t.tvYz.getText().toString());
        assertEquals("商务、留学、签证", t.tvBq.getText().toString());
        assertEquals("9.90", t.tvWdPrice.getText().toString());

        // Registers a 3000 ms clip for the profile's voice URL; ShadowMediaPlayer needs this media
        // info before it can prepare and play that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.descVoiceUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(t.speechJs);
        // The button reads 停止 while playing, and a second tap stops playback and sets it back to
        // 播放.
        waitFor(() -> "停止".equals(t.speechJs.getText().toString()));
        tap(t.speechJs);
        assertEquals("播放", t.speechJs.getText().toString());

        loginAs("13800000003", "123456"); // Kim has no voice intro
        TranslatorCenteredActivity kim = openCentre().get();
        waitFor(() -> "Kim".equals(kim.tvName.getText().toString()));
        tap(kim.speechJs);
        // With no voice intro the button reads 无, and a tap only shows a toast.
        assertEquals("无", kim.speechJs.getText().toString());
        assertEquals("还没有语音自我介绍。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationIsRefusedUntilCompleteThenWaitsForReview() throws Exception {
        loginAs("13900000001", "123456");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TranslatorCenteredActivity> centre = openCentre();
        waitFor(() -> centre.get().rbTip1.isChecked());
        tap(centre.get().btnNextTip);
        ApplicationInterpreterActivity a = Robolectric.buildActivity(ApplicationInterpreterActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup().get();

        pickPhoto(a, R.id.ll_idcard, "id.gif", 40);
        assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
        tap(a.btnOk);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast()); // the refused file is not the ID photo
        pickPhoto(a, R.id.ll_idcard, "id.jpg", 40);
        pickPhoto(a, R.id.ll_xuelicard, "cert.jpg", 4000); // a camera photo
        assertEquals(1000, ((BitmapDrawable) a.ivXuelicard.getDrawable()).getBitmap().getWidth()); // previewed at 1/4
        tap(a.btnOk);
        // With both photos in place, the next missing field the form reports is the contact
        // details.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());

        tap(a.tvPhone);
        // Each contact field is filled through its own input dialog, opened by tapping the field.
        answerDialog("13900000001");
        tap(a.tvQq);
        answerDialog("10001");
        tap(a.tvWx);
        answerDialog("xiaoming");
        tap(a.btnOk);
        // The form closes after a successful submit, and the toast confirms it.
        waitFor(a::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        centre.pause().resume();
        // Resuming the centre reloads its state: under review checks rbTip2 and disables the
        // button.
        waitFor(() -> centre.get().rbTip2.isChecked());
        assertEquals("审核中", centre.get().btnNextTip.getText().toString());
        assertFalse(centre.get().btnNextTip.isEnabled());
    }

    @Test
    public void certifiedTranslatorEditsProfileAndCentreShowsIt() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TranslatorCenteredActivity> centre = openCentre();
        TranslatorCenteredActivity c = centre.get();
        // A non-null descVoiceUrl shows the profile has loaded; it is kept so the test can show
        // that saving replaces the voice.
        waitFor(() -> c.descVoiceUrl != null);
        String oldVoice = c.descVoiceUrl;
        tap(c.btnNextTip);
        InterpreterUpdateActivity u = Robolectric.buildActivity(InterpreterUpdateActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        // A non-null tag_language shows the editor's data has loaded.
        waitFor(() -> u.tag_language != null);
        assertEquals("9.90", u.tvWdPrice.getText().toString());

        tap(u.tvYz);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = choose.getListView();
        list.performItemClick(null, 4, 4); // 德语, added to the preselected 英语 and 法语
        tap(choose.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(u.findViewById(R.id.ll_wd_price));
        // 12. is shown as 12 in the editor and later as 12.00 in the centre, which formats the
        // price with two decimals.
        answerDialog("12.");
        assertEquals("12", u.tvWdPrice.getText().toString());

        tap(u.speechJs);
        waitFor(() -> u.playerDialog != null && u.playerDialog.isShowing());
        tap(u.playerDialog.findViewById(R.id.rb_b));
        tap(u.playerDialog.findViewById(R.id.rb_c)); // OK while recording stops the take and keeps it
        assertFalse(u.playerDialog.isShowing());
        // The take went to voicefile, and the file is not empty.
        assertTrue(u.voicefile.length() > 0);

        tap(u.btnNextTip);
        waitFor(u::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        centre.pause().resume();
        waitFor(() -> "12.00".equals(c.tvWdPrice.getText().toString()));
        assertEquals("英语、法语、德语", c.tvYz.getText().toString());
        assertEquals("商务、留学、签证", c.tvBq.getText().toString());
        // After saving, the centre shows a different voice URL, so the new take replaced the old
        // one.
        assertNotEquals(oldVoice, c.descVoiceUrl);
    }
}
