/*
 * Runs a chat screen over the Hyphenate EMClient SDK and ties it to a paid consultation order kept
 * on the app's server. Outgoing text, voice, image and location messages go through the SDK chat
 * manager. Incoming events reach msgListener, which refreshes the list and can update the
 * partner's nick. Consultation state comes from getNowOrder: onResume calls it, and it switches
 * workType between 1 (normal chat), 2 (consulting) and 3 (ended), re-polling on statusTimer. While
 * serving it hands off to planUpdateTime, which polls on updateTimer and runs an on-screen clock
 * on updateTimerText. The flags is_paused and is_cancel, plus onPause, onDestroy and
 * finishConsult, stop those timers.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.util.PathUtil;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.base.chat.DemoHelper;
import com.alrenix.niaoyutong.model.FinishConsult;
import com.alrenix.niaoyutong.model.TimeUpdate;
import com.alrenix.niaoyutong.model.callback.FinishConsultCallback;
import com.alrenix.niaoyutong.model.callback.TimeUpdateCallback;
import com.alrenix.niaoyutong.ui.activity.chat.VideoCallActivity;
import com.alrenix.niaoyutong.ui.activity.chat.VoiceCallActivity;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.DisplayUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUIActivity extends BaseActivity {

    /**
     * Ids of the extend-menu items. registerExtendMenuItem passes them to the input menu, and
     * MyItemClickListener.onClick switches on them. The REQUEST_CODE_* constants reuse the values
     * 1 to 3 but are activity request codes, a separate space.
     */
    static final int ITEM_PICTURE = 1;
    static final int ITEM_TAKE_PICTURE = 2;
    static final int ITEM_SOUNDS = 3;
    static final int ITEM_VIDEO = 4;
    static final int ITEM_LOCATION = 5;

    /**
     * Target file of the last camera capture. selectPicFromCamera sets it before launching the
     * camera, and onActivityResult reads it on REQUEST_CODE_CAMERA to send the photo. It is the
     * only state linking those two calls.
     */
    protected File cameraFile;
    /**
     * Inner ListView of messageList, taken in initViews. The pull-to-refresh runnable loads older
     * messages only when its first visible position is 0.
     */
    protected ListView listView;
    @BindView(R.id.message_list)
    EaseChatMessageList messageList;
    @BindView(R.id.input_menu)
    EaseChatInputMenu inputMenu;
    @BindView(R.id.voice_recorder)
    EaseVoiceRecorderView voiceRecorder;
    @BindView(R.id.btn_consult_state)
    Button btnConsultState;
    @BindView(R.id.tv_consult_state_msg)
    TextView tvConsultStateMsg;



    /**
     * Messages per page read from the local database. It is used both for the first top-up in
     * onConversationInit and for each pull-to-refresh page.
     */
    protected int pagesize = 20;
    protected EMConversation conversation;
    SwipeRefreshLayout swipeRefreshLayout;
    protected boolean isloading;
    /**
     * Becomes false once a pull-to-refresh page returns fewer than pagesize messages, or none.
     * After that every pull only shows the no-more-messages toast.
     */
    protected boolean haveMoreData = true;
    /**
     * Optional hook for custom rows, avatar and bubble clicks, message attributes and extend-menu
     * items. Every use is null-checked, and with null the built-in behaviour in this class
     * applies.
     */
    protected EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper;
    /**
     * Message whose bubble was last long-pressed, stored before the helper is told about it.
     */
    protected EMMessage contextMenuMessage;
    protected MyItemClickListener extendMenuItemClickListener;
    /**
     * The three arrays are parallel: index i of itemStrings, itemdrawables and itemIds describes
     * one extend-menu entry. They must keep the same length and order, because
     * registerExtendMenuItem walks them by a shared index.
     */
    protected int[] itemStrings = { R.string.attach_picture, R.string.attach_take_pic, R.string.attach_voice_call,
            R.string.attach_video_call, R.string.attach_location };
    protected int[] itemdrawables = { R.mipmap.item_picture, R.mipmap.item_take_picture,
            R.mipmap.item_sound, R.mipmap.item_video, R.mipmap.item_local };
    protected int[] itemIds = { ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_SOUNDS, ITEM_VIDEO, ITEM_LOCATION };
    /**
     * Server order number (hx_order_sn). It is rewritten by every getNowOrder answer with code
     * 200, then passed to planUpdateTime and finishConsult. It stays null until such an answer
     * arrives.
     */
    String orderSN;
    int identity = 1;//身份ID 1 用户    2 译者
    /**
     * Created lazily by setTitle and reused afterwards, so each later setTitle call rewires the
     * same title bar.
     */
    Titlebulder titlebulder;
    int chatType;//会话类型
    String toChatUsername, toChatNick;//对方会话人的hx账号
    Intent intent;
    /**
     * 1 普通聊天
     * 2 咨询中
     * 3 咨询已结束
     */
    private int workType;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_ui;
    }

    /**
     * Reads the launch extras: "chatType" (single chat by default), "userId", and optionally
     * "nick" and "header_url". It then resolves the title nick, starts in normal-chat state,
     * builds the views and decides identity. ButterKnife.bind must come first, because initViews
     * and setTitle use the bound views.
     */
    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        intent = getIntent();
        chatType = intent.getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
        messageList.setShowUserNick(true);

        toChatUsername = intent.getStringExtra("userId");
        EaseUser user = DemoHelper.getInstance().getUserInfo(toChatUsername);
        // A non-empty stored nick is used, and a "nick" extra then overrides it. The override is
        // written back, with the "header_url" avatar, into the in-memory contact map and saved.
        // With an empty stored nick the title falls back to the account name, and the "nick" extra
        // is not read.
        if (StringUtils.isNotEmpty(user.getNick())) {
            toChatNick = user.getNick();
            if (intent.hasExtra("nick")) {
                toChatNick = intent.getStringExtra("nick");
                /*更新内存中的用户昵称*/
                user.setNickname(toChatNick);
                user.setAvatar(intent.getStringExtra("header_url"));
                /**更新内存中的用户昵称和头像*/
                if (DemoHelper.getInstance().getContactList() != null) {
                    // Failures while updating the contact cache are swallowed, so the screen still
                    // opens with the resolved nick.
                    try {
                        DemoHelper.getInstance().getContactList().put(user.getUsername(), user);
                        DemoHelper.getInstance().saveContact(user);
                    } catch (Exception ex) {

                    }
                }
            }
        } else {
            toChatNick = toChatUsername;
        }

        // Always starts as a normal chat. Only the onResume poll moves the state to 2 or 3 from
        // what the server reports.
        workType = 1;
        setTitle(workType);
        initViews();
        // 获取当前用户身份 1=用户 2=译者
        String yyType = SPUtil.get(getApplicationContext(), getString(R.string.db_yy_type), "-1").toString();
        // Identity becomes 2 only when the account type is "2" and the "isyypage" flag is true. A
        // type-2 account on the user pages still acts as a user (1).
        if (yyType.equals("2")) {
            if ((Boolean) SPUtil.get(getApplicationContext(), "isyypage", false)) {
                identity = 2;
            } else {
                identity = 1;
            }
        } else {
            identity = 1;
        }
    }

    /**
     * Runs on every return to the screen. It asks for runtime permissions on Android M and later,
     * clears is_paused, starts a fresh order-status poll and refreshes the message list.
     */
    @Override
    //查询用户当前聊天对象和自己是否有进行中的订单
    protected void onResume() {
        super.onResume();
        LogUtils.e("用户1，译员2。身份ID：" + identity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsRequest();
        }
        // Must be cleared before getNowOrder is called, because its answer creates and schedules
        // statusTimer only while is_paused is false. onPause cancelled and nulled every timer, so
        // this poll restarts the cycle.
        is_paused = false;
        getNowOrder(toChatUsername,identity );
        messageList.refresh();
    }

    /**
     * Bottom button. A user first asks whether the translator is free, which may end in a
     * paid-consult request. A translator accepts the pending request from this chat partner.
     * Identity values other than 1 and 2 do nothing.
     */
    @OnClick(R.id.btn_consult_state)
    public void onClick() {
        //      根据当前身份处理下方功能按钮的点击

        switch (identity) {
            case 1:
                //用户:查询达人状态后发起咨询
                getTranslatorWorkStatus();
                break;
            case 2:
                //译者:接受咨询
                responseConsult(toChatUsername);
                break;
        }
    }

    /**
     * Rebuilds the title bar for a given state. The back arrow's listener captures the type given
     * here, not workType, so every change of workType has to call setTitle again. getNowOrder does
     * this only when the state actually changes.
     */
    @Override
    public void setTitle(final int type) {
        if (titlebulder == null) {
            titlebulder = new Titlebulder(this);
        }
        titlebulder.setTitleName(toChatNick);
        titlebulder.setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        // In states 1 and 3, when this is the last activity on the app stack, the
                        // home screen is opened before closing, so the app is not left empty. The
                        // isyypage preference picks the translator home or the user home.
                        if (AppStackUtils.getInstance().getActivityNums() <= 1) {
                            boolean isyy = (Boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage), false);
                            if (isyy) {
                                openActivity(MainTranslatorActivity.class);
                            } else {
                                openActivity(MainUserActivity.class);
                            }
                        }
                        back();
                        break;
                    // While consulting, the arrow does not leave. It only shows one of two toasts
                    // chosen by identity, the same as onBackPressed.
                    case 2:
                        if (identity == 2) {
                            showToast("达人不能主动结束当前咨询");
                        } else {
                            showToast("请结束当前咨询服务，再退出");
                        }
                        break;
                    case 3:
                        if (AppStackUtils.getInstance().getActivityNums() <= 1) {
                            boolean isyy = (Boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage), false);
                            if (isyy) {
                                openActivity(MainTranslatorActivity.class);
                            } else {
                                openActivity(MainUserActivity.class);
                            }
                        }
                        back();
                        break;
                }
            }
        });
        // States 1 and 3 set the right icon with -1. State 2 gives only the user side (identity
        // other than 2) the finish icon and its listener.
        switch (type) {
            case 1: //普通聊天
                titlebulder.setRightImage(-1);
                break;
            case 2: //咨询中
                if (identity != 2) {//用户身份才能结束订单
                    titlebulder.setRightImage(R.mipmap.msg_finish);
                    titlebulder.setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("－－结束咨询");
                            workType = 3;
                            setTitle(3);
                            is_cancel = true;
                            if (updateTimer != null) {
                                updateTimer.cancel();
                            }
                            if (statusTimer != null) {
                                statusTimer.cancel();
                            }
                            finishConsult(toChatUsername, orderSN);
                        }
                    });
                }
                break;
            case 3: //咨询已结束
                titlebulder.setRightImage(-1);
                break;
        }

    }

    /**
     * Wires the message list to the chat target and forwards its row callbacks to the optional
     * helper; resending is handled here. It then loads the conversation, attaches pull-to-refresh,
     * registers the extend-menu items and connects the input menu to the send methods. Last, it
     * registers msgListener, which onDestroy removes again.
     */
    public void initViews() {
        // Uses the helper's custom row provider when there is a helper, otherwise passes null to
        // the list.
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);

        listView = messageList.getListView();

        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }

            @Override
            public void onResendClick(final EMMessage message) {
                resendMessage(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                if (chatFragmentHelper != null) {
                    return chatFragmentHelper.onMessageBubbleClick(message);
                }
                // Without a helper a bubble click is reported as not handled here.
                return false;
            }
        });
        // Fills conversation, which the pull-to-refresh runnable reads later.
        onConversationInit();
        // Must be set before setRefreshLayoutListener, which attaches its listener to this field.
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        setRefreshLayoutListener();
        registerExtendMenuItem();

        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {

            }

            @Override
            public void onSendMessage(String content) {
                sendTextMsg(content);
            }


            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder view owns the press-to-speak gesture and its return value. When a
                // recording completes, it passes the file path and length to sendVoiceMessage.
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }
        });
        // Subscribes to SDK message events for the life of the screen. It is paired with
        // removeMessageListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Checks camera, storage write, storage read and audio recording together, on every onResume
     * from Android M on. If any is missing and the system asks for a rationale for CAMERA (the
     * only permission checked for that), the settings dialog is shown. Otherwise all four are
     * requested under request code 100.
     */
    public void permissionsRequest() {
        int a_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int b_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int c_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int d_permission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (a_permission != PackageManager.PERMISSION_GRANTED || b_permission != PackageManager.PERMISSION_GRANTED || c_permission != PackageManager.PERMISSION_GRANTED || d_permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showDialogPermission();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                }, 100);
            }
        }
    }

    /**
     * Explains the needed permissions. The positive button opens the app's settings page through
     * the intent supplied by BaseApplication, and the negative button just closes the dialog.
     */
    public void showDialogPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("这里需要获取使用照相机,读写内存卡，录音等的权限,之前被您拒绝,建议修改授权?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(BaseApplication.getInstance().getAppDetailSettingIntent());
            }
        });
        builder.show();
    }

    /**
     * Only request code 100 is handled here, and all other codes go to the superclass. One denied
     * entry gives a single toast: for GRANTED, DENIED, GRANTED, GRANTED the loop stops at index 1
     * with isOk false. An empty result array leaves isOk true, so no toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                boolean isOk = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isOk = false;
                        break;
                    } else {
                        isOk = true;
                    }
                }
                if (!isOk) {
                    showToast("Permission Denied");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * statusTimer polls order state, updateTimer polls service duration, and updateTimerText ticks
     * the on-screen clock every second. A cancelled java.util.Timer rejects new tasks, so a field
     * must be set to null before it is reused after cancel.
     */
    Timer statusTimer;
    Timer updateTimer;
    Timer updateTimerText;

    /**
     * Stops all three timers and nulls them so they can be rebuilt later. is_paused makes answers
     * that are still in flight create or schedule nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        is_paused = true;
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (updateTimerText != null) {
            updateTimerText.cancel();
            updateTimerText = null;
            // Resetting to 0 is what lets planUpdateTime seed and start a new clock after resume.
            answer_first_time = 0;
        }
    }


    /**
     * Sends a text message that carries this user's avatar and nick, read from preferences, under
     * the keys "avatar_file" and "nick_name". msgListener on the receiving side reads the same
     * keys to fill in unknown contacts. Only group chats get a chat-type change here, and the
     * message skips the helper and refreshSelectLast that sendMessage uses.
     */
    public void sendTextMsg(String content) {
        //create a text message
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP)
            message.setChatType(EMMessage.ChatType.GroupChat);

        message.setAttribute("avatar_file", SPUtil.get(getApplicationContext(), getString(R.string.db_avatar_file), "").toString());
        message.setAttribute("nick_name", SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "").toString());
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();

    }

    /**
     * Voice messages carry no profile attributes; otherwise this follows the same group-only
     * chat-type rule as sendTextMsg.
     */
    public void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP)
            message.setChatType(EMMessage.ChatType.GroupChat);

        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * Turns a picked image URI into a file path. A non-null cursor is read from the MediaStore
     * DATA column. A null cursor means the URI's own path is taken as a file path. Null, the
     * literal text "null" or a missing file shows a centred toast and sends nothing.
     */
    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * Passes false as the SDK's send-original-image flag, then goes through sendMessage.
     */
    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        sendMessage(message);
    }


    /**
     * Shared send path for image and location messages. A null message is dropped. The helper may
     * add attributes, the chat type is set for group or chat room, and the list is refreshed and
     * scrolled to the newest entry.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            //set extension
            chatFragmentHelper.onSetMessageAttributes(message);
        }

        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();

    }

    /**
     * Builds a location message from the map screen's answer and sends it through sendMessage.
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        sendMessage(message);
    }

    /**
     * Voice calls need workType 2 and chating, so the server must report status 2 (serving).
     * During status 1, workType is 2 but chating is false, so the "not started" toast shows
     * instead. A disconnected SDK only shows a toast. Otherwise the call screen opens as an
     * outgoing call and the extend menu closes.
     */
    protected void startVoiceCall() {

        if (workType == 2 && chating //咨询中才能使用语音视频
                ) {

            if (!EMClient.getInstance().isConnected()) {
                showToast(getString(R.string.not_connect_to_server));
            } else {
                startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));
                inputMenu.hideExtendMenuContainer();
            }
        } else {
            showToast("未开始服务，不能使用语音视频");
        }
    }

    /**
     * Same gate as startVoiceCall (workType 2 and chating, then an SDK connection), but opens the
     * video call screen.
     */
    protected void startVideoCall() {
        if (workType == 2 && chating) {
            if (!EMClient.getInstance().isConnected()) {
                showToast(getString(R.string.not_connect_to_server));
            } else {
                startActivity(new Intent(this, VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall", false));

                inputMenu.hideExtendMenuContainer();
            }
        } else {
            showToast("未开始服务，不能使用语音视频");
        }
    }

    /**
     * Setting the status back to CREATE makes the SDK send the message again as a new send, after
     * which the list is redrawn.
     */
    public void resendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    /**
     * register extend menu item name and icon
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            extendMenuItemClickListener = new MyItemClickListener();
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * The helper gets the first chance at a click, and returning true skips the default handling.
     * Otherwise picture opens the gallery, take-picture opens the camera, and video and sound
     * start the gated calls. Location opens the map screen, whose answer returns through
     * onActivityResult with REQUEST_CODE_MAP. Unknown ids are ignored.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_PICTURE:
                    selectPicFromLocal();
                    break;
                case ITEM_TAKE_PICTURE:
                    selectPicFromCamera();
                    break;
                case ITEM_VIDEO:
                    startVideoCall();
                    break;
                case ITEM_LOCATION:
                    startActivityForResult(new Intent(ChatUIActivity.this, EaseBaiduMapActivity.class), REQUEST_CODE_MAP);
                    break;
                case ITEM_SOUNDS:
                    startVoiceCall();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Gets the conversation, creating it if absent (the true argument), and marks it read. Then,
     * if the database holds more than memory and memory has fewer than pagesize, older messages
     * are loaded before the oldest one in memory. Example: 5 in memory, 100 in total, pagesize 20
     * gives 15 loaded before the first message's id. With nothing in memory the start id passed is
     * null.
     */
    protected void onConversationInit() {
        //获取当前conversation对象
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        //sdk初始化加载的聊天记录为20条，到顶时需要去db里获取更多
        //获取startMsgId之前的pagesize条消息，此方法获取的messages SDK会自动存入到此会话中，APP中无需再次把获取到的messages添加到会话中
        //设置当前会话未读数为0
        conversation.markAllMessagesAsRead();
        int count = 0;
        List<EMMessage> msgs = conversation.getAllMessages();
        if (msgs != null) {
            //获取此会话的所有消息
            count = msgs.size();
        }
        if (count < conversation.getAllMsgCount() && count < pagesize) {
            //获取已经在列表中的最上一条消息id
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - count);
        }
    }

    /**
     * Each pull waits 600 ms, then loads one page older than the first list item, if the list is
     * at the top and more data is expected. refreshSeekTo(size - 1) keeps the last newly loaded
     * message in view. Example: pagesize 20 and 7 returned seeks to index 6 and sets haveMoreData
     * to false. A failure while loading, such as reading item 0, just stops the spinner.
     */
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> messages;
                            try {
                                if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                } else {
                                    messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(), pagesize);
                                }
                            } catch (Exception e1) {
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            if (messages.size() > 0) {
                                messageList.refreshSeekTo(messages.size() - 1);
                                if (messages.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }

                            isloading = false;

                        } else {
                            showToast(getResources().getString(R.string.no_more_messages));
                        }
                        // Stops the spinner on every path that did not already stop it in the
                        // catch.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Camera sends cameraFile if it still exists, gallery sends the picked
     * URI when present, and map sends a location only with a non-empty address. A map result
     * without latitude or longitude falls back to 0 for them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //发送照片
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    sendImageMessage(cameraFile.getAbsolutePath());
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) { // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_MAP) { // 地图
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if (locationAddress != null && !locationAddress.equals("")) {
                    sendLocationMessage(latitude, longitude, locationAddress);
                } else {
                    showToast(getString(R.string.unable_to_get_loaction));
                }

            }
        }
    }

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_MAP = 1;

    /**
     * Needs external storage. The photo file is named from the current SDK user plus the current
     * milliseconds plus ".jpg", inside the SDK image folder. Parent folders are created first,
     * because the camera writes directly to the file URI given as EXTRA_OUTPUT.
     */
    protected void selectPicFromCamera() {
        if (!EaseCommonUtils.isSdcardExist()) {
            showToast(getResources().getString(R.string.sd_card_does_not_exist));
            return;
        }
        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Every exit from this screen goes through AppStackUtils.killActivity.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    /**
     * Same state rules as the title back arrow. States 1 and 3 leave, and state 2 shows a toast by
     * identity. Unlike the arrow, it never opens the home screen when this is the last activity.
     */
    @Override//咨询中不允许直接退出
    public void onBackPressed() {
        switch (workType) {
            case 1://普通聊天
                back();
                break;
            case 2://咨询中
                if (identity == 2) {
                    showToast("请耐心等待客户结束当前咨询.");
                } else {
                    showToast("请结束当前咨询服务，再退出");
                }
                break;
            case 3://咨询已结束
                back();
                break;
        }
    }

    /**
     * True only while the last getNowOrder answer had status 2, and false for status 1 or any
     * other status. It gates voice and video calls.
     */
    boolean chating = false;

    /**
     * Central order-state poll, sending token, partner uid and client_type. Code 200 with status 1
     * (waiting) or 2 (serving) puts the screen in state 2, and any other status returns it to
     * state 1. Code 202 only restyles the button, and any other code leaves the screen. The
     * identity parameter shadows the field, and rescheduled polls reuse the value passed in.
     */
    public void getNowOrder(final String uid, final int identity) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_now_status))
                .addParams("token", SPUtil.get(getApplicationContext(), getString(R.string.db_token), "").toString())
                .addParams("uid", uid)
                .addParams("client_type", "" + identity);
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(e.getMessage());
                // A failed poll while polling runs is asked again after the usual 3 seconds.
                if (statusTimer != null && !is_cancel && !is_paused) {
                    statusTimer.schedule(new TimerTask() {
                        public void run() {
                            getNowOrder(toChatUsername, identity);
                        }
                    }, 3000);
                }
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.e("client_type=" + identity + ",\n获取当前（是否有咨询）：" + response);

                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200) {
                        // Rewritten on every answer, so finishConsult and planUpdateTime always
                        // use the latest order number.
                        orderSN = jo.getJSONObject("data").getString("hx_order_sn");
                        switch (jo.getJSONObject("data").getInt("status")) {
                            /*1 等待达人响应*/
                            case 1:
                                // A user waiting for the translator gets the wait notice, a hidden
                                // button and state 2, so leaving is blocked until the consult
                                // ends. A translator instead sees the accept button.
                                if (identity == 1) {
                                    tvConsultStateMsg.setText("等待达人响应\n如无响应5分钟后自动结束会话");
                                    tvConsultStateMsg.setVisibility(View.VISIBLE);
                                    btnConsultState.setEnabled(true);
                                    btnConsultState.setVisibility(View.GONE);
                                    messageList.setPadding(0, 0, 0, 0);
                                    chating = false;
                                    // setTitle runs only when the state changes, so the title is
                                    // not rebuilt on every 3-second poll.
                                    if (workType != 2) {
                                        workType = 2;
                                        setTitle(workType);
                                    }
                                } else if (identity == 2) {
                                    tvConsultStateMsg.setText("\t\t等待确认\t\t");
                                    tvConsultStateMsg.setVisibility(View.VISIBLE);
                                    btnConsultState.setVisibility(View.VISIBLE);
                                    messageList.setPadding(0, 0, 0, DisplayUtils.dip2px(getApplicationContext(), 4));
                                    btnConsultState.setEnabled(true);
                                    btnConsultState.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                    btnConsultState.setText("接受咨询");
                                }
                                /*每3秒轮询一次状态*/
                                if (statusTimer == null && !is_paused) {
                                    statusTimer = new Timer();
                                }
                                if (!is_cancel && !is_paused) {
                                    // Schedules a single task 3 s later. Polling goes on only
                                    // while each answer schedules the next one, which is also why
                                    // responseConsult can rely on this poll to see status 2.
                                    statusTimer.schedule(new TimerTask() {
                                        public void run() {


                                            LogUtils.e("刷新＋定时＋刷新");
                                            getNowOrder(toChatUsername, identity);
                                        }
                                    }, 3000);
                                }
                                break;
                            // Serving: the bottom notice shows and calls are enabled. No status
                            // poll is scheduled here. planUpdateTime takes over and calls
                            // getNowOrder again once the order leaves status 2.
                            case 2:
                                //开启咨询计时轮询
                                tvConsultStateMsg.setVisibility(View.VISIBLE);
                                btnConsultState.setVisibility(View.GONE);
                                messageList.setPadding(0, 0, 0, 0);
                                tvConsultStateMsg.setText("\t\t咨询服务中...\t\t");
                                chating = true;
                                if (workType != 2) {
                                    workType = 2;
                                    setTitle(workType);
                                }
                                planUpdateTime(orderSN);
                                break;
                            // Any status other than 1 or 2 hides the extend menu and keyboard,
                            // shows the button and returns to state 1. A user gets an enabled
                            // start button and no further polling. A translator gets a disabled
                            // "ended" button and keeps polling every 4 s, so a new request shows
                            // up.
                            default:
                                inputMenu.hideExtendMenuContainer();
                                inputMenu.hideKeyboard();
                                tvConsultStateMsg.setVisibility(View.GONE);
                                btnConsultState.setVisibility(View.VISIBLE);
                                messageList.setPadding(0, 0, 0, DisplayUtils.dip2px(getApplicationContext(), 4));
                                chating = false;
                                if (workType != 1) {
                                    workType = 1;
                                    setTitle(workType);
                                }
                                if (identity == 1) {//用户显示开始咨询按钮
                                    btnConsultState.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                    btnConsultState.setText("开始咨询");
                                    btnConsultState.setEnabled(true);
                                } else {
                                    btnConsultState.setBackgroundColor(getResources().getColor(R.color.gray_deep));
                                    btnConsultState.setText("咨询已结束");
                                    btnConsultState.setEnabled(false);
                                    if (statusTimer == null && !is_paused) {
                                        statusTimer = new Timer();
                                    }
                                    if (!is_paused) {
                                        statusTimer.schedule(new TimerTask() {
                                            public void run() {
                                                LogUtils.e("刷新＋定时＋刷新");
                                                getNowOrder(toChatUsername, identity);
                                            }
                                        }, 4000);
                                    }
                                }
                                LogUtils.e("getNowOrder状态" + jo.getJSONObject("data").getInt("status"));
                                break;
                        }
                    } else if (jo.getInt("code") == 202) {

                        switch (identity) {
                            case 1:
                                btnConsultState.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                btnConsultState.setText("咨询开始");
                                btnConsultState.setEnabled(true);
                                tvConsultStateMsg.setVisibility(View.GONE);

                                break;
                            case 2:

                                btnConsultState.setText("咨询已结束");
                                btnConsultState.setEnabled(false);
                                btnConsultState.setBackgroundColor(getResources().getColor(R.color.gray_deep));
                                tvConsultStateMsg.setVisibility(View.GONE);
                                break;
                        }

                    } else {
                        showToast(jo.getString("message"));
                        back();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the billing notice; only the confirm button goes on to requestConsult for this uid.
     */
    private void showStartConsultDialog(final String uid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("达人初次响应后30秒内免费，以后按照达人收费标准计费，是否继续");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestConsult(uid);
            }
        });
        builder.show();
    }

    //用户主动结束咨询时停止轮询
    boolean is_cancel = false;
    // True from onPause to onResume: answers that arrive then start no timer, onResume polls anew.
    boolean is_paused = false;



    /**
     * 获取达人当前工作状态，空闲时提示发起咨询
     **/
    public void getTranslatorWorkStatus() {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_translator_work_status))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("answer_uid", toChatUsername)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("达人当前状态:" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                showStartConsultDialog(toChatUsername);
                            } else {
                                showToast("达人正在忙碌。");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On code 200 the button is hidden and getNowOrder runs at once, which moves the screen into
     * the waiting state and starts its 3-second poll. A text carrying the new order number is then
     * sent to the partner. A network error or any other code shows a toast and leaves the screen.
     */
    public void requestConsult(final String uid) {
        CustomProgress.showProgress(this, "加载中...", false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_user_send_first_request))
                .addParams("token", SPUtil.get(getApplicationContext(), getString(R.string.db_token), "").toString())
                .addParams("translator_uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                        back();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("请求咨询：" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                btnConsultState.setVisibility(View.GONE);
                                messageList.setPadding(0, 0, 0, 0);
                                getNowOrder(uid, identity);
                                sendTextMsg("发起咨询服务,\n订单：" + jo.getJSONObject("data").getString("hx_order_sn"));
                            } else {
                                showToast(jo.getString("message"));
                                back();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //译者接受咨询
    public void responseConsult(final String uid) {
        CustomProgress.showProgress(this, "加载中...", false, null);
        OkHttpUtils.post().url(StringUtils.getUrl(getApplicationContext(), R.string.url_translator_send_first_respond))
                .addParams("token", SPUtil.get(getApplicationContext(), getString(R.string.db_token), "").toString())
                .addParams("ask_uid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                        back();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e("响应咨询：" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                btnConsultState.setVisibility(View.GONE);
                                messageList.setPadding(0, 0, 0, 0);
                                tvConsultStateMsg.setText("\t\t咨询服务中...\t\t");
                                sendTextMsg("接受咨询服务,\n订单：" + jo.getJSONObject("data").getString("hx_order_sn"));
                            } else {
                                showToast(jo.getString("message"));
                                back();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 用户结束咨询
     **/
    public void finishConsult(final String uid, final String order_sn) {
        CustomProgress.showProgress(this, "加载中...", false, null);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_user_finish_request))
                .addParams("token", SPUtil.get(getApplicationContext(), getString(R.string.db_token), "").toString())
                .addParams("order_sn", order_sn)
                .addParams("answer_uid", uid)
                .build()
                .execute(new FinishConsultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                        back();
                    }

                    @Override
                    public void onResponse(FinishConsult response, int i) {
                        CustomProgress.dissmiss();
                        // Cleared on every answer, but not on a network error, which leaves the
                        // screen. Later polls may then schedule again for a new consult.
                        is_cancel = false;
                        if (response.getCode() == 200) {
                            inputMenu.hideExtendMenuContainer();
                            inputMenu.hideKeyboard();
                            if (response.getData().getOrder_status() == 5) {
                                if (statusTimer != null) {
                                    statusTimer.cancel();
                                    statusTimer = null;

                                }
                                if (updateTimer != null) {
                                    updateTimer.cancel();
                                    updateTimer = null;
                                }
                                if (updateTimerText != null) {
                                    updateTimerText.cancel();
                                    updateTimerText = null;
                                    answer_first_time = 0;
                                }
                                back();
                            } else {
                                sendTextMsg("结束咨询服务,\n订单：" + order_sn);
                                if (statusTimer != null) {
                                    statusTimer.cancel();
                                    statusTimer = null;
                                }
                                if (updateTimer != null) {
                                    updateTimer.cancel();
                                    updateTimer = null;
                                }
                                if (updateTimerText != null) {
                                    updateTimerText.cancel();
                                    updateTimerText = null;
                                    answer_first_time = 0;
                                }
                                tvConsultStateMsg.setVisibility(View.GONE);
                                btnConsultState.setVisibility(View.VISIBLE);
                                messageList.setPadding(0, 0, 0, DisplayUtils.dip2px(getApplicationContext(), 4));
                                btnConsultState.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                btnConsultState.setText("开始咨询");
                                if (response.getData().getTotal_time() == 0) {
                                    showToast("本次服务不足30秒，不计费。谢谢");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", response.getData());
                                    openActivity(ServiceAbstractingActivity.class, bundle);
                                }
                            }
                        } else if (response.getCode() == 202) {
                            sendTextMsg("取消咨询服务");
                            showToast(response.getMessage());
                            back();
                        } else {
                            showToast(response.getMessage());
                            back();
                        }
                    }
                });
    }


    /**
     * 轮询更新咨询时长
     **/
    public void planUpdateTime(final String order_sn) {
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_plan_update_time))
                .addParams("token", SPUtil.get(getApplicationContext(), getString(R.string.db_token), "").toString())
                .addParams("order_sn", order_sn)
                .addParams("type", "" + identity)
                .build()
                .execute(new TimeUpdateCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.e(e.getMessage());
                        // A failed duration poll is retried at once, with no delay. It keeps
                        // retrying until a response arrives or the screen is paused.
                        if (!is_paused) {
                            planUpdateTime(order_sn);
                        }
                    }

                    @Override
                    public void onResponse(TimeUpdate response, int i) {
                        if (response.getCode() == 200) {
                            //咨询进行中
                            if (response.getData().getOrder_status() == 2) {
                                //回调时长更新
                                if (updateTimer == null && !is_paused) {
                                    updateTimer = new Timer();
                                }
                                if (!is_cancel && !is_paused) {
                                    updateTimer.schedule(new TimerTask() {
                                        public void run() {
                                            LogUtils.e("时间更新");
                                            planUpdateTime(order_sn);
                                        }
                                    }, 4000);
                                }
                                /*主动计时*/
                                if (answer_first_time == 0 && !is_paused) {
                                    answer_first_time = response.getData().getAnswer_first_time();
                                    // Server time minus device time, in seconds. Example: server
                                    // now 1090 and device 1080 give a lag of 10. With a
                                    // first-answer time of 1000, a tick at device time 1081 shows
                                    // 1081 - 1000 + 10 = 91 s elapsed.
                                    jet_lag = response.getData().getNow_time() - System.currentTimeMillis() / 1000;
                                    if (updateTimerText == null) {
                                        updateTimerText = new Timer();
                                    }
                                    // First tick after 1 s, then every second. The task runs on
                                    // the Timer's own thread, so the text update is posted to the
                                    // UI thread.
                                    updateTimerText.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int times = (int) ((System.currentTimeMillis() / 1000 - answer_first_time) + jet_lag);
                                                    String tv_time = DateUtils.secondToTime(times);
                                                    tvConsultStateMsg.setText(tv_time + "\t\t咨询服务中...\t\t");
                                                }
                                            });
                                        }
                                    }, 1000, 1000);
                                }
                            } else {//订单不在服务中
                                //关闭轮询器
                                if (updateTimer != null) {
                                    updateTimer.cancel();
                                    updateTimer = null;
                                }
                                if (statusTimer != null) {
                                    statusTimer.cancel();
                                    statusTimer = null;
                                }
                                if (updateTimerText != null) {
                                    updateTimerText.cancel();
                                    updateTimerText = null;
                                    answer_first_time = 0;
                                }
                                //刷新订单状态
                                getNowOrder(toChatUsername, identity);
                            }
                        } else {
                            showToast(response.getMessage());
                            back();
                        }
                    }
                });
    }

    /**
     * Server time, in seconds, at which the translator first answered. 0 means the clock is off,
     * and every place that cancels updateTimerText resets it to 0.
     */
    long answer_first_time = 0;
    /**
     * Server-minus-device clock offset in seconds, set when the clock is seeded.
     */
    long jet_lag = 0;


    /**
     * Stops all three timers and unregisters msgListener, pairing the registration made in
     * initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }

        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (updateTimerText != null) {
            updateTimerText.cancel();
            updateTimerText = null;
            answer_first_time = 0;
        }
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Every SDK event refreshes the list. On received messages it also fills in the profile of
     * senders without a stored avatar, from the nick_name and avatar_file attributes of text
     * messages. The profile goes into the contact map and is saved. A sender who already has an
     * avatar is never updated from later messages.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            for (EMMessage message : messages) {
                EaseUser user = DemoHelper.getInstance().getUserInfo(message.getFrom());
                if (StringUtils.isEmpty(user.getAvatar())) {//判断本地是否存有头像
                    if (message.getType().equals(EMMessage.Type.TXT)) {//判断是否是文本消息
                        user.setNick(message.getStringAttribute("nick_name", ""));
                        user.setAvatar(message.getStringAttribute("avatar_file", ""));

                        if (DemoHelper.getInstance().getContactList() != null) {
                            try {
                                DemoHelper.getInstance().getContactList().put(user.getUsername(), user);
                                DemoHelper.getInstance().saveContact(user);
                            } catch (Exception ex) {

                            }
                        }
                        // When the sender is the open chat's partner, toChatNick is replaced. The
                        // title is rebuilt on the UI thread using the current workType.
                        if (message.getFrom().equals(toChatUsername) && user.getNick() != toChatNick) {
                            toChatNick = user.getNick();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setTitle(workType);
                                }
                            });
                        }
                    }
                }
            }
            // Refreshes the list once for each batch received, after all profile updates.
            messageList.refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            messageList.refresh();
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            messageList.refresh();

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            messageList.refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            messageList.refresh();
        }
    };
}
