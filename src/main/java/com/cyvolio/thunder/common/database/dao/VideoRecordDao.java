/*
 * Maps VideoRecord objects to rows of VIDEO_RECORD. Each row has columns for URI, title, size,
 * height and width, several times, source, folder and album keys, an encryption flag with a path
 * and time, and a play position. AbstractDao drives the instance methods: bindValues writes an
 * entity into an insert or update statement, readKey and readEntity rebuild entities from cursor
 * rows starting at a column offset, and updateKeyAfterInsert copies the new row id into the
 * entity. The sixteen columns keep one order across Properties, the CREATE statement, the bind
 * indexes and the cursor offsets, so adding or moving a column means changing all four together.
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

import com.cyvolio.thunder.common.database.model.VideoRecord;

// In the form greenDAO's generator writes; the SQLiteStatement bindValues and readEntity(Cursor, int) reuse their other forms.
/** 
 * DAO for table "VIDEO_RECORD".
*/
public class VideoRecordDao extends AbstractDao<VideoRecord, Long> {

    public static final String TABLENAME = "VIDEO_RECORD";

    /**
     * Properties of entity VideoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset read in readEntity and one less than the bind
         * index. For example, LastPlayTime has ordinal 15, is bound at 16 and is read at
         * offset+15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uri = new Property(1, String.class, "uri", false, "URI");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Properties typed as primitives map to NOT NULL columns and are always bound; those typed
         * String are nullable and bound only when set.
         */
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property Height = new Property(4, int.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(5, int.class, "width", false, "WIDTH");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property SourceTag = new Property(8, String.class, "sourceTag", false, "SOURCE_TAG");
        public final static Property FolderName = new Property(9, String.class, "folderName", false, "FOLDER_NAME");
        public final static Property AlbumKey = new Property(10, String.class, "albumKey", false, "ALBUM_KEY");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property HasEncrypt = new Property(11, boolean.class, "hasEncrypt", false, "HAS_ENCRYPT");
        public final static Property BeforeEncryptPath = new Property(12, String.class, "beforeEncryptPath", false, "BEFORE_ENCRYPT_PATH");
        public final static Property EncryptTime = new Property(13, long.class, "encryptTime", false, "ENCRYPT_TIME");
        public final static Property PlayPosition = new Property(14, long.class, "playPosition", false, "PLAY_POSITION");
        public final static Property LastPlayTime = new Property(15, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
    }

    public VideoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id is UNIQUE, so two rows may share a URI or title.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URI\" TEXT," + // 1: uri
                "\"TITLE\" TEXT," + // 2: title
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"HEIGHT\" INTEGER NOT NULL ," + // 4: height
                "\"WIDTH\" INTEGER NOT NULL ," + // 5: width
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"SOURCE_TAG\" TEXT," + // 8: sourceTag
                "\"FOLDER_NAME\" TEXT," + // 9: folderName
                "\"ALBUM_KEY\" TEXT," + // 10: albumKey
                "\"HAS_ENCRYPT\" INTEGER NOT NULL ," + // 11: hasEncrypt
                "\"BEFORE_ENCRYPT_PATH\" TEXT," + // 12: beforeEncryptPath
                "\"ENCRYPT_TIME\" INTEGER NOT NULL ," + // 13: encryptTime
                "\"PLAY_POSITION\" INTEGER NOT NULL ," + // 14: playPosition
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL );"); // 15: lastPlayTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecord entity) {
        // The statement is reused and null strings below are skipped rather than bound, so
        // clearing first makes them NULL instead of carrying over the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL and SQLite picks the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(2, uri);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Primitive fields are bound every time, with the int height and width widened to long. A
        // 1920 by 1080 video binds 1080 at index 5 and 1920 at index 6.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getHeight());
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getDuration());
 
        String sourceTag = entity.getSourceTag();
        if (sourceTag != null) {
            stmt.bindString(9, sourceTag);
        }
 
        String folderName = entity.getFolderName();
        if (folderName != null) {
            stmt.bindString(10, folderName);
        }
 
        String albumKey = entity.getAlbumKey();
        if (albumKey != null) {
            stmt.bindString(11, albumKey);
        }
        // True is bound as 1 and false as 0.
        stmt.bindLong(12, entity.getHasEncrypt() ? 1L: 0L);
 
        String beforeEncryptPath = entity.getBeforeEncryptPath();
        if (beforeEncryptPath != null) {
            stmt.bindString(13, beforeEncryptPath);
        }
        stmt.bindLong(14, entity.getEncryptTime());
        stmt.bindLong(15, entity.getPlayPosition());
        stmt.bindLong(16, entity.getLastPlayTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the offset, so a key can be taken from a row without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoRecord readEntity(Cursor cursor, int offset) {
        VideoRecord entity = new VideoRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoRecord entity, int offset) {
        // _id and the nullable text columns go through isNull so NULL stays null; the NOT NULL
        // number columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUri(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setHeight(cursor.getInt(offset + 4));
        entity.setWidth(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setSourceTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFolderName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlbumKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero stored value reads back as true.
        entity.setHasEncrypt(cursor.getShort(offset + 11) != 0);
        entity.setBeforeEncryptPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEncryptTime(cursor.getLong(offset + 13));
        entity.setPlayPosition(cursor.getLong(offset + 14));
        entity.setLastPlayTime(cursor.getLong(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoRecord entity, long rowId) {
        // Storing the row id on the entity lets later update, refresh and delete calls address
        // this row. The returned value keys the identity scope.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoRecord entity) {
        // Returns null instead of throwing when the entity itself is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoRecord entity) {
        // False means the entity has no id yet, as for one built by the caller and not yet
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
