/*
 * Maps AudioTrackInfo objects to rows of one SQLite table and back for greenDAO. Each Property's
 * ordinal fixes that field's column: the bind index is the ordinal plus one, and the cursor
 * position is offset plus the ordinal, so createTable, bindValues, readEntity and Properties have
 * to keep the same order. On insert the id may be null, and the row id SQLite assigns is written
 * back into the entity.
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

import com.cyvolio.thunder.common.database.model.AudioTrackInfo;

// In the form greenDAO's generator writes; the SQLiteStatement bindValues and readEntity(Cursor, int) reuse their other forms.
/** 
 * DAO for table "AUDIO_TRACK_INFO".
*/
public class AudioTrackInfoDao extends AbstractDao<AudioTrackInfo, Long> {

    /**
     * DaoConfig reads this name, and MigrationHelper uses it to copy the table.
     */
    public static final String TABLENAME = "AUDIO_TRACK_INFO";

    /**
     * Properties of entity AudioTrackInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives bind index 1 and cursor column offset + 0; the field id is stored in the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        /**
         * INDEX is an SQL keyword, so every statement quotes the column names.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property TitleShow = new Property(3, String.class, "titleShow", false, "TITLE_SHOW");
    }

    public AudioTrackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creating an existing table into a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each VIDEO_NAME may appear only once, so a second row with the same name breaks the
        // UNIQUE constraint; NULL names may repeat, as SQLite allows.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_TRACK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_NAME\" TEXT UNIQUE ," + // 1: videoName
                "\"INDEX\" INTEGER NOT NULL ," + // 2: index
                "\"TITLE_SHOW\" TEXT );"); // 3: titleShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_TRACK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioTrackInfo entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left as NULL when id is null, and AUTOINCREMENT then picks the key.
            stmt.bindLong(1, id);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(2, videoName);
        }
        // A primitive, so it is always bound, which meets the NOT NULL rule.
        stmt.bindLong(3, entity.getIndex());
 
        String titleShow = entity.getTitleShow();
        if (titleShow != null) {
            stmt.bindString(4, titleShow);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioTrackInfo entity) {
        // Wraps the platform statement so both bind forms share one body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway along a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioTrackInfo readEntity(Cursor cursor, int offset) {
        AudioTrackInfo entity = new AudioTrackInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioTrackInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check because the column is NOT NULL.
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setTitleShow(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioTrackInfo entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY is the row id, so rowId is the new _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioTrackInfo entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioTrackInfo entity) {
        // False for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update stored rows from the entity.
        return true;
    }
    
}
