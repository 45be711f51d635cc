/*
 * Robolectric test of the messages tab. Through ChatTestSupport helpers it looks up two translator
 * accounts' uids, sends one message to each as the USER account, then builds the user home. It
 * checks that the tab lists both conversations with the later one first, and that clicking a row
 * opens the chat screen for that partner.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.ui.activity.ChatTestSupport;
import com.alrenix.niaoyutong.ui.activity.ChatUIActivity;
import com.alrenix.niaoyutong.ui.activity.MainUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainXxFragmentTest extends ChatTestSupport {

    @Test
    public void listsConversationsNewestFirstAndOpensTheChat() throws Exception {
        // loginAs returns the sign-in reply, and only its "uid" is kept to address each chat.
        String lily = loginAs(LILY, "123456").getString("uid");
        String yamada = loginAs("13800000002", "123456").getString("uid");
        // The chats are opened and sent from the account named by USER, not from the two accounts
        // just signed in.
        as(USER);
        say(openChat(lily, "Lily老师").get(), "早上好");
        // The pause keeps the two sends at least 5 ms apart, so the second conversation is
        // strictly newer. The first-row assertions depend on that.
        Thread.sleep(5);
        say(openChat(yamada, "山田翻译").get(), "请问在吗");

        MainUserActivity home = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        MainXxFragment messages = tab(home, R.id.main_xx, MainXxFragment.class);
        assertEquals(2, messages.conversationListView.getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 0, which
        // must be the later conversation.
        View first = messages.conversationListView.getAdapter().getView(0, null, messages.conversationListView);
        assertNotNull(withText(first, "山田翻译"));
        assertNotNull(withText(first, "请问在吗"));
        // performItemClick goes through the list's item click listener. The id argument of 0 is
        // not checked by these asserts.
        messages.conversationListView.performItemClick(first, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatUIActivity.class.getName(), next.getComponent().getClassName());
        // The chat screen is opened with the partner's uid in the "userId" extra.
        assertEquals(yamada, next.getStringExtra("userId"));
    }
}
