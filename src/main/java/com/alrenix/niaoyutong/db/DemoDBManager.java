/*
 * One shared instance reads and writes the system message table. Each method fetches the database
 * through DbOpenHelper at call time, so after closeDB the next call opens the database of whoever
 * is then logged in. All data methods are synchronized on the instance, so reads and writes do not
 * interleave.
 */
package com.alrenix.niaoyutong.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.domain.SysMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local data, kept in the logged-in user's database (DbOpenHelper).
 */
public class DemoDBManager {

    static final String TABLE_SYSMSG = "sys_msg";

    private static final DemoDBManager dbMgr = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /** Closes the current user's database before another user logs in. */
    public synchronized void closeDB() {
        DbOpenHelper.closeDB();
    }

    private SQLiteDatabase db() {
        // getWritableDatabase creates the table through DbOpenHelper.onCreate the first time a
        // user's file is opened.
        return DbOpenHelper.getInstance(BaseApplication.getInstance()).getWritableDatabase();
    }

    /** The stored system messages, newest first, in a new list each call. */
    public synchronized List<SysMsg> getSYSMSGList() {
        List<SysMsg> msgs = new ArrayList<>();
        // Sorting by the autoincrement id in descending order puts the last inserted row first.
        Cursor c = db().query(TABLE_SYSMSG, null, null, null, null, null, "m_id DESC");
        while (c.moveToNext()) {
            SysMsg msg = new SysMsg();
            msg.setM_id(c.getInt(c.getColumnIndex("m_id")));
            msg.setTitle(c.getString(c.getColumnIndex("title")));
            msg.setContent(c.getString(c.getColumnIndex("content")));
            msg.setCustom_content(c.getString(c.getColumnIndex("custom_content")));
            msg.setIsread(c.getInt(c.getColumnIndex("isread")));
            msgs.add(msg);
        }
        // The cursor is closed after the loop. An empty table yields an empty list.
        c.close();
        return msgs;
    }

    /** Stores a new message, unread. */
    public synchronized void saveSYSMSG(SysMsg msg) {
        ContentValues values = new ContentValues();
        values.put("title", msg.getTitle());
        values.put("content", msg.getContent());
        values.put("custom_content", msg.getCustom_content());
        // isread is copied from the message; a new SysMsg holds 0 by default. m_id is never
        // written, so the database assigns it.
        values.put("isread", msg.getIsread());
        db().insert(TABLE_SYSMSG, null, values);
    }

    public synchronized void setSYSMSGRead(int m_id, int isread) {
        ContentValues values = new ContentValues();
        values.put("isread", isread);
        // An id with no matching row changes nothing and raises no error.
        db().update(TABLE_SYSMSG, values, "m_id = ?", new String[]{String.valueOf(m_id)});
    }

    public synchronized void deleteSYSMSG(int m_id) {
        db().delete(TABLE_SYSMSG, "m_id = ?", new String[]{String.valueOf(m_id)});
    }
}
