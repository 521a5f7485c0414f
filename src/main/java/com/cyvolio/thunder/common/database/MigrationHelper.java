/*
 * Runs in a fixed order: first a _TEMP copy of each existing DAO table, then the listener drops
 * and recreates every table, then the shared columns are copied back and each copy is dropped. The
 * copies must exist before the drop, since the drop removes the only other source of the rows.
 * Both lists built in the first loop pair up by index, so entry i of each describes the same
 * table.
 */
package com.cyvolio.thunder.common.database;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows of the given DAOs' tables: each table is copied aside, all
 * tables are dropped and created again through the listener, and the columns that the old and the
 * new table share are copied back. Tables of other DAOs come back empty.
 */
public final class MigrationHelper {

    /**
     * The caller supplies the full drop and create, such as DaoMaster's dropAllTables and
     * createAllTables, which share these signatures.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Only tables that exist are recorded; entry i here matches entry i of newColumns.
        List<String> tables = new ArrayList<>();
        List<String[]> newColumns = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A DAO whose table does not exist yet gets no copy, and its table comes back empty.
            if (tableExists(db, config.tablename)) {
                tables.add(config.tablename);
                newColumns.add(config.allColumns);
                // Dropped first so a leftover _TEMP table cannot make the CREATE below fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                // CREATE TABLE AS SELECT copies rows and column names but not keys or constraints.
                db.execSQL("CREATE TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \""
                        + config.tablename + "\"");
            }
        }

        // Drops with IF EXISTS and then creates without IF NOT EXISTS, which is fine because every
        // table was just dropped.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (int i = 0; i < tables.size(); i++) {
            String temp = tables.get(i) + "_TEMP";
            // Reads the old table's column names from the copy.
            List<String> oldColumns = columnsOf(db, temp);
            StringBuilder shared = new StringBuilder();
            for (String column : newColumns.get(i)) {
                if (oldColumns.contains(column)) {
                    // Example: new columns _id, NAME, AGE against old _id, NAME give "_id","NAME";
                    // AGE takes its column default.
                    shared.append(shared.length() == 0 ? "" : ",").append('"').append(column).append('"');
                }
            }
            // With no shared column the rows are not copied back and the table stays empty.
            if (shared.length() > 0) {
                db.execSQL("INSERT INTO \"" + tables.get(i) + "\" (" + shared + ") SELECT " + shared
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // An empty cursor makes moveToFirst false, so the result is false.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        // LIMIT 0 fetches no rows but still exposes the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
