package com.alrenix.niaoyutong.db;

/**
 * The app's local data, kept in the logged-in user's database (DbOpenHelper).
 */
public class DemoDBManager {

    private static final DemoDBManager dbMgr = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /** Closes the current user's database before another user logs in. */
    public synchronized void closeDB() {
        DbOpenHelper.closeDB();
    }
}
