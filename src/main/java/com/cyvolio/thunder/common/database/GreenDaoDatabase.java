/*
 * Holds one process-wide DaoMaster and DaoSession for the database file, opened through
 * GreenDaoOpenHelper; getDaoSession returns null until init has run. The drop and create methods
 * are called by the helper on downgrade and share the lazily built master with init under one
 * lock.
 */
package com.cyvolio.thunder.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.thunder.common.database.dao.DaoMaster;
import com.cyvolio.thunder.common.database.dao.DaoSession;

public class GreenDaoDatabase {

    public static final String DB_NAME = "watchnow-1.db";

    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    private static final GreenDaoDatabase sInstance = new GreenDaoDatabase();

    public static synchronized GreenDaoDatabase getInstance() {
        return sInstance;
    }

    private GreenDaoDatabase() {
        // do nothing
    }

    /**
     * Opening the writable database can run the helper's downgrade, which may build the master
     * first; the null check keeps that master, while each call gets a fresh session.
     */
    public synchronized void init(Context context) {
        GreenDaoOpenHelper helper = new GreenDaoOpenHelper(context, DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (mDaoMaster == null) {
            mDaoMaster = new DaoMaster(db);
        }

        mDaoSession = mDaoMaster.newSession();
    }

    public synchronized DaoSession getDaoSession() {
        return mDaoSession;
    }

    public synchronized void dropAllTables(SQLiteDatabase db) {
        if (mDaoMaster == null) {
            mDaoMaster = new DaoMaster(db);
        }

        if (mDaoMaster != null) {
            DaoMaster.dropAllTables(mDaoMaster.getDatabase(), true);
        }
    }

    public synchronized void createAllTables(SQLiteDatabase db) {
        if (mDaoMaster == null) {
            mDaoMaster = new DaoMaster(db);
        }

        if (mDaoMaster != null) {
            DaoMaster.createAllTables(mDaoMaster.getDatabase(), true);
        }
    }
}
