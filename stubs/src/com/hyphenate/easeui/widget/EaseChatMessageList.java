// Replacement for the EaseUI chat kit: the message list of a chat (built in code): each message with the sender's
// avatar and nick, its text, picture, voice length or address, and its send status (a failed one can be resent);
// pulled down it asks for older messages.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private boolean showUserNick;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The customChatRowProvider argument is ignored in this stub; the EaseUI kit uses it to draw
     * the app's own kinds of message rows. The chatType value only picks the conversation type.
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void refresh() {
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        listView.setSelection(adapter.getCount() - 1);
    }

    public void refreshSeekTo(int position) {
        refresh();
        listView.setSelection(position);
    }

    public EMMessage getItem(int position) {
        return adapter.getItem(position);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on every call and convertView is never reused, whereas the EaseUI
            // kit's message adapter reuses row views.
            final EMMessage message = getItem(position);
            final boolean sent = message.direct() == EMMessage.Direct.SEND;
            EaseUser user = EaseUI.getInstance().getUser(message.getFrom());
            Context context = getContext();

            LinearLayout row = new LinearLayout(context);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setGravity(sent ? Gravity.END : Gravity.START);
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(Color.LTGRAY);
            Glide.with(context).load(user.getAvatar()).into(avatar);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            avatar.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(sent ? Gravity.END : Gravity.START);
            body.setPadding(dp(8), 0, dp(8), 0);
            if (showUserNick) {
                TextView nick = new TextView(context);
                nick.setText(user.getNick());
                nick.setTextSize(12);
                body.addView(nick);
            }
            View bubble;
            if (message.getType() == EMMessage.Type.IMAGE) {
                ImageView picture = new ImageView(context);
                picture.setAdjustViewBounds(true);
                picture.setMaxWidth(dp(160));
                picture.setMaxHeight(dp(160));
                Glide.with(context).load(new File(message.getLocalUrl())).into(picture);
                bubble = picture;
            } else {
                TextView text = new TextView(context);
                text.setText(message.getType() == EMMessage.Type.VOICE ? "[语音] " + message.getLength() + "\""
                        : message.getType() == EMMessage.Type.LOCATION ? "[位置] " + message.getContent() : message.getContent());
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(sent ? 0xFFA0E759 : Color.WHITE);
                text.setPadding(dp(10), dp(8), dp(10), dp(8));
                bubble = text;
            }
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
            body.addView(bubble);
            if (sent && message.status() != EMMessage.Status.SUCCESS) {
                TextView status = new TextView(context);
                status.setTextSize(12);
                if (message.status() == EMMessage.Status.FAIL) {
                    status.setText("发送失败，点击重发");
                    status.setTextColor(Color.RED);
                    status.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onResendClick(message);
                            }
                        }
                    });
                } else {
                    status.setText("发送中…");
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            refresh();
                        }

                        @Override
                        public void onError(int code, String error) {
                            refresh();
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                }
                body.addView(status);
            }
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            if (sent) {
                row.addView(body);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(body);
            }
            return row;
        }
    }
}
