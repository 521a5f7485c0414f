/*
 * Opens the database through greenDAO's DaoMaster helper and decides what happens when the stored
 * schema version differs from the code's. An upgrade hands the three listed DAO classes to
 * MigrationHelper, which calls back here to drop and create tables; a downgrade discards every
 * table and builds them again, so all stored rows are lost.
 */
package com.cyvolio.thunder.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvolio.thunder.common.database.dao.DaoMaster;
import com.cyvolio.thunder.common.database.dao.SubtitleCheckedInfoDao;
import com.cyvolio.thunder.common.database.dao.SubtitleRecordInfoDao;
import com.cyvolio.thunder.common.database.dao.VideoRecordDao;

import org.greenrobot.greendao.database.Database;

public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {

    public GreenDaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // 数据库升级可放这里
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, VideoRecordDao.class, SubtitleCheckedInfoDao.class, SubtitleRecordInfoDao.class);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new StringBuilder("onDowngrade  oldVersion = ").append(oldVersion)
                .append(", newVersion = ").append(newVersion);
        // Goes through the singleton so an existing DaoMaster is reused; the database that master
        // wraps is the one dropped and recreated.
        GreenDaoDatabase.getInstance().dropAllTables(db);
        GreenDaoDatabase.getInstance().createAllTables(db);
    }
}
