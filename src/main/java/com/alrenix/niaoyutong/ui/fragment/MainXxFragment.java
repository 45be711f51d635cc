package com.alrenix.niaoyutong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.ui.activity.ChatUIActivity;
import com.alrenix.niaoyutong.ui.activity.SystemMsgListActivity;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Messages tab of both homes: the chat client's conversations, newest first; a row opens the chat
 * with that peer. The error row shows while the chat client is not connected.
 */
public class MainXxFragment extends BaseFragment {

    @BindView(R.id.message_list)
    EaseConversationList conversationListView;
    @BindView(R.id.fl_error_item)
    FrameLayout errorItemContainer;

    /**
     * Owned here and handed to the list view once in initAfter; refresh changes it in place so the
     * list view keeps the same list.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_xx;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this, getContentView());
        new Titlebulder(getContentView()).setTitleName(getString(R.string.xiaoxi));
        // The list view is given the shared list before any refresh fills it.
        conversationListView.init(conversationList);
        getContentView().findViewById(R.id.sys_msg_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SystemMsgListActivity.class);
            }
        });
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The conversation id is what the chat screen gets as its "userId".
                bundle.putString("userId", conversationListView.getItem(position).conversationId());
                openActivity(ChatUIActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge and the list are read again on each resume, so changes made while away show up
        // on return.
        getContentView().findViewById(R.id.sys_msg_new).setVisibility(BaseApplication.newSysMsg ? View.VISIBLE : View.GONE);
        refresh();
    }

    public void refresh() {
        // The list is emptied and filled in place rather than swapped, because the list view holds
        // this instance.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        conversationListView.refresh();
        // The error row follows the live connection state each time the list is refreshed.
        errorItemContainer.setVisibility(EMClient.getInstance().isConnected() ? View.GONE : View.VISIBLE);
    }

    /** The conversations that hold messages, the one with the newest message first. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are left out, so every one that is sorted has a last
            // message.
            if (conversation.getAllMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Compares b with a, so the newest comes first: times 200 and 100 sort as 200 then
                // 100.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }
}
