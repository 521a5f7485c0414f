/*
 * Maps SubtitleCheckedInfo objects to rows of SUBTITLE_CHECKED_INFO, which keeps one chosen
 * subtitle file name and path per video name. AbstractDao drives the instance methods. bindValues
 * fills insert and update statements from an entity, readKey and readEntity rebuild keys and
 * entities from cursor rows starting at a given column offset, and updateKeyAfterInsert copies the
 * new row id back. Properties, the CREATE columns, the bind indexes and the cursor offsets must
 * all keep the same column order.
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

import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;

// In the form greenDAO's generator writes; the SQLiteStatement bindValues and readEntity(Cursor, int) reuse their other forms.
/** 
 * DAO for table "SUBTITLE_CHECKED_INFO".
*/
public class SubtitleCheckedInfoDao extends AbstractDao<SubtitleCheckedInfo, Long> {

    public static final String TABLENAME = "SUBTITLE_CHECKED_INFO";

    /**
     * Properties of entity SubtitleCheckedInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets used by readEntity; the statement bind indexes
         * run one higher, from 1 to 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property SubFileName = new Property(2, String.class, "subFileName", false, "SUB_FILE_NAME");
        public final static Property SubFilePath = new Property(3, String.class, "subFilePath", false, "SUB_FILE_PATH");
    }

    public SubtitleCheckedInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only VIDEO_NAME is UNIQUE; the file name and path columns accept NULL and repeated
        // values.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBTITLE_CHECKED_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_NAME\" TEXT UNIQUE ," + // 1: videoName
                "\"SUB_FILE_NAME\" TEXT," + // 2: subFileName
                "\"SUB_FILE_PATH\" TEXT );"); // 3: subFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBTITLE_CHECKED_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubtitleCheckedInfo entity) {
        // Every field here may be null and is then left unbound, so clearing the reused statement
        // is what turns a missing name or path into NULL rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, _id stays NULL and SQLite's AUTOINCREMENT supplies one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(2, videoName);
        }
 
        String subFileName = entity.getSubFileName();
        if (subFileName != null) {
            stmt.bindString(3, subFileName);
        }
 
        String subFilePath = entity.getSubFilePath();
        if (subFilePath != null) {
            stmt.bindString(4, subFilePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubtitleCheckedInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubtitleCheckedInfo readEntity(Cursor cursor, int offset) {
        SubtitleCheckedInfo entity = new SubtitleCheckedInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubtitleCheckedInfo entity, int offset) {
        // Each column is tested with isNull so a stored NULL reaches the entity as null. The
        // offset lets the entity's columns start further along in a wider row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubtitleCheckedInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubtitleCheckedInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubtitleCheckedInfo entity) {
        // Returns false for an entity not yet inserted, since the id is set only from the row id
        // or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
