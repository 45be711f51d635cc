/*
 * Follows one pushed system message through the app. A start Intent with title, content and
 * custom_content extras is delivered to XGPushService. The message is then stored through
 * DemoDBManager, listed in SystemMsgListActivity, posted as notification 10000 and flagged by the
 * sys_msg_new mark on the main screen. Reading and deleting the message are checked both on screen
 * and in the database.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.TestSupport;
import com.alrenix.niaoyutong.db.DemoDBManager;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgListActivityTest extends TestSupport {

    private static String text(RecyclerView list, int row, int id) {
        // Rows are child views of the RecyclerView, so only rows that are currently laid out can
        // be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The database helper is static: drop the one a former test's application opened. */
    @Before
    public void freshDatabase() {
        DemoDBManager.getInstance().closeDB();
    }

    @Test
    public void pushIsStoredShownReadAndDeleted() {
        // The entry at the top of the messages tab opens the list and is marked while a new message waits.
        ActivityController<MainUserActivity> home = Robolectric.buildActivity(MainUserActivity.class).setup();
        home.get().mainXiaoxi.performClick();
        // Idling runs the work the tab switch posted, so the mark is read in its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View mark = home.get().findViewById(R.id.sys_msg_new);
        assertEquals(View.GONE, mark.getVisibility());
        home.get().findViewById(R.id.sys_msg_entry).performClick();
        Intent entry = shadowOf(home.get()).getNextStartedActivity();
        SystemMsgListActivity list = Robolectric.buildActivity(SystemMsgListActivity.class, entry).setup().get();
        Intent push = new Intent(app(), XGPushService.class).putExtra("title", "充值到账")
                .putExtra("content", "您的余额已增加10元").putExtra("custom_content", "{}");
        // create() followed by startCommand delivers the push as a service start would, with flags
        // 0 and start id 1.
        Robolectric.buildService(XGPushService.class, push).create().startCommand(0, 1);
        waitFor(() -> list.recyclerView.getChildCount() == 1);
        assertEquals("充值到账", text(list.recyclerView, 0, R.id.tv_title));
        assertEquals("您的余额已增加10元", text(list.recyclerView, 0, R.id.tv_content));
        assertEquals("未读", text(list.recyclerView, 0, R.id.msg_status));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // 10000 is the id the push's notification is posted under.
        Notification n = shadowOf(nm).getNotification(10000);
        assertEquals("充值到账", shadowOf(n).getContentTitle());
        // The notification's PendingIntent holds the Intent a tap would start; the list is built
        // from it later to act as that tap.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SystemMsgListActivity.class.getName(), open.getComponent().getClassName());
        // Pausing and resuming makes the main screen check again for unread messages, and it now
        // shows the mark.
        home.pause().resume();
        assertEquals(View.VISIBLE, mark.getVisibility());

        list.recyclerView.getChildAt(0).performClick();
        waitFor(() -> text(list.recyclerView, 0, R.id.msg_status).equals("已读"));
        // Reading the message is persisted: its isread flag becomes 1.
        assertEquals(1, DemoDBManager.getInstance().getSYSMSGList().get(0).getIsread());

        // Tapping the notification opens the list again: the notification goes and the mark is cleared.
        SystemMsgListActivity again = Robolectric.buildActivity(SystemMsgListActivity.class, open).setup().get();
        // Opening the list from the notification cancels the notification.
        assertNull(shadowOf(nm).getNotification(10000));
        home.pause().resume();
        assertEquals(View.GONE, mark.getVisibility());
        again.recyclerView.getChildAt(0).performLongClick();
        // A long press asks for confirmation, and only the positive button deletes the message.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> again.recyclerView.getChildCount() == 0);
        // Deleting the row also removes the message from the database.
        assertTrue(DemoDBManager.getInstance().getSYSMSGList().isEmpty());
    }
}
