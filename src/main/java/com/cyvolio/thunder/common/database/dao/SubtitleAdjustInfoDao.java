/*
 * Maps SubtitleAdjustInfo objects to rows of SUBTITLE_ADJUST_INFO, which keeps one subtitle offset
 * per video name. createTable and dropTable manage the schema. AbstractDao calls bindValues to
 * write an entity into an insert or update statement, readKey and readEntity to turn cursor rows
 * back into entities, and updateKeyAfterInsert to give a new entity its row id. Properties, the
 * CREATE columns, the bind indexes and the cursor offsets share one column order.
 */
package com.cyvolio.thunder.common.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;

// In the form greenDAO's generator writes; the SQLiteStatement bindValues and readEntity(Cursor, int) reuse their other forms.
/** 
 * DAO for table "SUBTITLE_ADJUST_INFO".
*/
public class SubtitleAdjustInfoDao extends AbstractDao<SubtitleAdjustInfo, Long> {

    public static final String TABLENAME = "SUBTITLE_ADJUST_INFO";

    /**
     * Properties of entity SubtitleAdjustInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It is the cursor offset read back and
         * one less than the 1-based bind index, so Id is read at offset+0 and bound at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property SubOffset = new Property(2, int.class, "subOffset", false, "SUB_OFFSET");
    }

    public SubtitleAdjustInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEO_NAME is UNIQUE, so inserting a second row with the same name fails on the
        // constraint, while SQLite still allows many rows whose name is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBTITLE_ADJUST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_NAME\" TEXT UNIQUE ," + // 1: videoName
                "\"SUB_OFFSET\" INTEGER NOT NULL );"); // 2: subOffset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBTITLE_ADJUST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubtitleAdjustInfo entity) {
        // The statement is reused and null fields below are skipped rather than bound, so clearing
        // first makes a skipped field NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(2, videoName);
        }
        // The offset is a primitive in a NOT NULL column, so it is always bound, widened from int
        // to long.
        stmt.bindLong(3, entity.getSubOffset());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubtitleAdjustInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubtitleAdjustInfo readEntity(Cursor cursor, int offset) {
        SubtitleAdjustInfo entity = new SubtitleAdjustInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubtitleAdjustInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubOffset(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubtitleAdjustInfo entity, long rowId) {
        // Writing the row id back lets later update and delete calls find this row. AbstractDao
        // calls this only because isEntityUpdateable returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubtitleAdjustInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubtitleAdjustInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
