/*
 * Lists the system messages stored in the local database in a RecyclerView. On entry it cancels
 * the pending system-message notification and clears the newSysMsg flag. Tapping a message marks
 * it read, and a long press deletes it after confirmation. Setup also registers an XG push
 * notification callback that saves each incoming notification, asks the handler to reload the list
 * from the database, and posts a status bar notification. sysMsgs is the single list shared by the
 * adapter, the listeners, the dialog and the handler, so it is changed in place and the adapter is
 * notified afterwards.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.base.MyXGNotify;
import com.alrenix.niaoyutong.db.DemoDBManager;
import com.alrenix.niaoyutong.domain.SysMsg;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.ui.adapter.SystemMsgListAdapter;
import com.alrenix.niaoyutong.ui.view.DividerItemDecoration;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息列表
 */
public class SystemMsgListActivity extends BaseActivity {

    /**
     * Backing list for the adapter. The positions the listeners receive index into it, so it must
     * match what the adapter shows.
     */
    List<SysMsg> sysMsgs;
    SystemMsgListAdapter adapter;

    @BindView(R.id.sys_msg_list)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_system_msg_list;
    }


    @Override
    public void initAfter(Bundle savedInstanceState) {

        // Binds recyclerView; this must happen before the RecyclerView is configured below.
        ButterKnife.bind(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Opening the list removes the system-message notification posted under
        // MyXGNotify.NOTIFY_ID.
        notificationManager.cancel(MyXGNotify.NOTIFY_ID);


        new Titlebulder(this).setTitleName(getString(R.string.sys_msg)).setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When this is the only activity on the stack, a home screen is opened
                        // first so that closing the list still leaves a screen behind. The stored
                        // page preference picks which home screen.
                        if (AppStackUtils.getInstance().getActivityNums()<=1){
                            if ((boolean)SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage),false)){
                                openActivity(MainTranslatorActivity.class);
                            } else {
                                openActivity(MainUserActivity.class);
                            }
                        }
                        back();
                    }
                });
        // Viewing the list marks new system messages as seen across the app.
        BaseApplication.newSysMsg = false;
        sysMsgs = new ArrayList<>();

        // Keeps the empty list when the database returns null, so the adapter is never given null.
        if (DemoDBManager.getInstance().getSYSMSGList() != null) {
            sysMsgs = DemoDBManager.getInstance().getSYSMSGList();
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new SystemMsgListAdapter(sysMsgs, this);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SystemMsgListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Marks the message read in memory and in the database, by m_id, then redraws only
                // that row.
                sysMsgs.get(postion).setIsread(1);
                DemoDBManager.getInstance().setSYSMSGRead(sysMsgs.get(postion).getM_id(), 1);
                adapter.notifyItemChanged(postion);

            }
        });

        adapter.setOnItemLongClickListener(new SystemMsgListAdapter.MyItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int postion) {
                showDeletDialog(postion);
            }
        });

        // While this callback is registered, every push notification becomes a SysMsg stored in
        // the database.
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
                String title = xGNotifaction.getTitle();
                String content = xGNotifaction.getContent();
                String customContent = xGNotifaction.getCustomContent();
                SysMsg sysMsg = new SysMsg();
                sysMsg.setTitle(title);
                sysMsg.setContent(content);
                sysMsg.setCustom_content(customContent);
                // The message is saved before the handler is signalled, so the reload sees it. The
                // list update goes through the handler because the handler was created on the main
                // thread, where adapter changes must happen.
                DemoDBManager.getInstance().saveSYSMSG(sysMsg);
                // app内部处理
                handler.sendEmptyMessage(1);

                // 手机状态栏通知
                MyXGNotify notify=new MyXGNotify();
                notify.doNotify(title,content,customContent);
            }
        });
    }

    /**
     * Acts only on what == 1: it reloads sysMsgs from the database and refreshes the whole
     * adapter. Other message codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (DemoDBManager.getInstance().getSYSMSGList() != null) {
                        // clear followed by addAll keeps the same list object the adapter holds.
                        // If the database returns null, the old contents stay.
                        sysMsgs.clear();
                        sysMsgs.addAll(DemoDBManager.getInstance().getSYSMSGList());
                        for (SysMsg sysMsg : sysMsgs) {
                            LogUtils.e("通知："+sysMsg.getM_id());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * Deletes by m_id in the database, then removes the same index from sysMsgs so both stay
     * aligned; position 2 removes the third row. Cancel has a null listener and only closes the
     * dialog.
     */
    private void showDeletDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否删除该消息，删除后将不可恢复。");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DemoDBManager.getInstance().deleteSYSMSG(sysMsgs.get(position).getM_id());
                sysMsgs.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }


    /**
     * The title bar's back image and the Back key both close the list here, through
     * AppStackUtils.killActivity.
     */
    public void back(){
        AppStackUtils.getInstance().killActivity(this);
    }


    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
