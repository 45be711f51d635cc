// Replacement for the EaseUI chat kit: the list of conversations (built in code): the peer's avatar and nick, the
// last message and its time, and the unread count.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the EaseUI kit's conversation list, this one has no filter. Its adapter also builds a
 * fresh row on every getView call without reusing convertView.
 */
public class EaseConversationList extends ListView {

    private List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMConversation conversation = getItem(position);
            EaseUser user = EaseUI.getInstance().getUser(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            Context context = getContext();
            int pad = (int) (10 * getResources().getDisplayMetrics().density);

            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(Color.LTGRAY);
            Glide.with(context).load(user.getAvatar()).into(avatar);
            row.addView(avatar, new LinearLayout.LayoutParams(pad * 5, pad * 5));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            TextView name = new TextView(context);
            name.setText(user.getNick());
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            TextView message = new TextView(context);
            message.setSingleLine(true);
            message.setText(last == null ? "" : last.getType() == EMMessage.Type.IMAGE ? "[图片]"
                    : last.getType() == EMMessage.Type.VOICE ? "[语音]"
                    : last.getType() == EMMessage.Type.LOCATION ? "[位置]" : last.getContent());
            texts.addView(name);
            texts.addView(message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            if (last != null) {
                time.setText(DateUtils.isToday(last.getMsgTime()) ? DateFormat.format("HH:mm", last.getMsgTime())
                        : DateFormat.format("MM-dd", last.getMsgTime()));
            }
            side.addView(time);
            if (conversation.getUnreadMsgCount() > 0) {
                TextView unread = new TextView(context);
                unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
                unread.setTextColor(Color.WHITE);
                unread.setBackgroundColor(Color.RED);
                unread.setPadding(pad / 2, 0, pad / 2, 0);
                side.addView(unread);
            }
            row.addView(side);
            return row;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return (EMConversation) adapter.getItem(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
