/*
 * Holds one video row: its file location and metadata, encryption state and playback progress,
 * plus a nullable Long id used as the database key. getSourceKey and the albumKeyOf helpers derive
 * grouping keys. Three static comparators sort lists by title, or by creation or encryption time
 * with the largest value first. The class is Parcelable: writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and CREATOR links them. clone returns a shallow
 * field-by-field copy.
 */
package com.cyvolio.thunder.common.database.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

/**
 * 电影表对象
 */
public class VideoRecord implements Parcelable, Cloneable {
    /**
     * Null until the database assigns a key. VideoRecordDBHelper treats a null id as not stored
     * and nulls it to force a fresh insert.
     */
    private Long id;

    private String uri;             // 视频路径
    private String title;           // 视频标题
    private long size;              // 视频大小
    private int height;             // 视频高度
    private int width;              // 视频宽度
    private long createTime;        // 视频创建时间
    private long duration;          // 视频时长
    private String sourceTag;       // 视频来源 如：电影
    private String folderName;      // 视频文件夹
    private String albumKey;        // 集合关键字

    private boolean hasEncrypt;     // 是否加过密
    private String beforeEncryptPath;// 加密前的地址
    private long encryptTime;       // 加密时间

    private long playPosition;      // 播放位置
    private long lastPlayTime;      // 最后播放时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 计算SourceKey：加密过的用文件夹，否则优先用sourceTag，没有则用文件夹
     *
     * @return SourceKey
     */
    public String getSourceKey() {
        // Example: an encrypted record always yields folderName. An unencrypted one with sourceTag
        // "Movies" yields "Movies", and with a null or empty sourceTag it falls back to
        // folderName.
        return hasEncrypt ?
                folderName :
                (TextUtils.isEmpty(sourceTag) ?
                        folderName : sourceTag);
    }

    @Override
    public String toString() {
        // Prints the derived source key, not the raw sourceTag.
        return "sourceKey=" + getSourceKey() + "|url=" + uri;
    }

    @Override
    public VideoRecord clone() {
        VideoRecord copy = null;
        try {
            // Object.clone copies every field. Since all fields are primitives or immutable
            // Strings, the copy shares nothing mutable with the original. The catch cannot trigger
            // because the class implements Cloneable; if it did, it would return this rather than
            // a copy.
            copy = (VideoRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = this;
        }
        return copy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getAlbumKey() {
        return albumKey;
    }

    public void setAlbumKey(String albumKey) {
        this.albumKey = albumKey;
    }

    // 按照来源保存
    public static String albumKeyOfSourceTag(String sourceTag) {
        // The prefix keeps source-based and folder-based keys apart. albumKeyOfSourceTag("Movies")
        // gives "source/Movies", while a folder named Movies gives "folder/Movies". A null
        // argument becomes the text "null".
        return "source/" + sourceTag;
    }

    // 按照文件夹存
    public static String albumKeyOfFolderName(String folderName) {
        return "folder/" + folderName;
    }

    public boolean isHasEncrypt() {
        return hasEncrypt;
    }

    public void setHasEncrypt(boolean hasEncrypt) {
        this.hasEncrypt = hasEncrypt;
    }

    public String getBeforeEncryptPath() {
        return beforeEncryptPath;
    }

    public void setBeforeEncryptPath(String beforeEncryptPath) {
        this.beforeEncryptPath = beforeEncryptPath;
    }

    public long getEncryptTime() {
        return encryptTime;
    }

    public void setEncryptTime(long encryptTime) {
        this.encryptTime = encryptTime;
    }

    /**
     * Returns the same value as isHasEncrypt under a get-style name.
     */
    public boolean getHasEncrypt() {
        return this.hasEncrypt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null id survives the round trip. The field order here
        // must match the Parcel constructor exactly, or every later field is read from the wrong
        // position.
        dest.writeValue(this.id);
        dest.writeString(this.uri);
        dest.writeString(this.title);
        dest.writeLong(this.size);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeLong(this.createTime);
        dest.writeLong(this.duration);
        dest.writeString(this.sourceTag);
        dest.writeString(this.folderName);
        dest.writeString(this.albumKey);
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte is read
        // back as true.
        dest.writeByte(this.hasEncrypt ? (byte) 1 : (byte) 0);
        dest.writeString(this.beforeEncryptPath);
        dest.writeLong(this.encryptTime);
        dest.writeLong(this.playPosition);
        dest.writeLong(this.lastPlayTime);
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    protected VideoRecord(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Long's class loader lets readValue
        // rebuild either the boxed id or null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uri = in.readString();
        this.title = in.readString();
        this.size = in.readLong();
        this.height = in.readInt();
        this.width = in.readInt();
        this.createTime = in.readLong();
        this.duration = in.readLong();
        this.sourceTag = in.readString();
        this.folderName = in.readString();
        this.albumKey = in.readString();
        this.hasEncrypt = in.readByte() != 0;
        this.beforeEncryptPath = in.readString();
        this.encryptTime = in.readLong();
        this.playPosition = in.readLong();
        this.lastPlayTime = in.readLong();
    }

    /**
     * Sets all sixteen fields, taking the arguments in field declaration order.
     */
    public VideoRecord(Long id, String uri, String title, long size, int height,
                       int width, long createTime, long duration, String sourceTag,
                       String folderName, String albumKey, boolean hasEncrypt,
                       String beforeEncryptPath, long encryptTime,
                       long playPosition, long lastPlayTime) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.size = size;
        this.height = height;
        this.width = width;
        this.createTime = createTime;
        this.duration = duration;
        this.sourceTag = sourceTag;
        this.folderName = folderName;
        this.albumKey = albumKey;
        this.hasEncrypt = hasEncrypt;
        this.beforeEncryptPath = beforeEncryptPath;
        this.encryptTime = encryptTime;
        this.playPosition = playPosition;
        this.lastPlayTime = lastPlayTime;
    }


    public VideoRecord() {
    }


    /**
     * Orders by title with a Collator for the default locale, created when the class initialises,
     * so titles sort by locale rules rather than by raw character values.
     */
    public static Comparator<VideoRecord> sNameAscComparator = new Comparator<VideoRecord>() {
        Collator mCollator = Collator.getInstance();

        @Override
        public final int compare(VideoRecord a, VideoRecord b) {
            return mCollator.compare(a.getTitle(), b.getTitle());
        }
    };

    public static Comparator<VideoRecord> sCreateTimeDescComparator = new Comparator<VideoRecord>() {
        @Override
        public final int compare(VideoRecord a, VideoRecord b) {
            int result = 0;
            // If either record is null, the pair counts as equal.
            if (null != a && null != b) {
                // Example: a created at 100 and b at 200 give diff 100 and result 1, so a sorts
                // after b and later records come first. Only the sign is returned, because compare
                // must yield an int.
                long createTimeDiff = b.getCreateTime() - a.getCreateTime();
                if (0 != createTimeDiff) {
                    result = createTimeDiff > 0 ? 1 : -1;
                } else {
                    // 创建时间相同按ID逆序
                    long idDiff = 0;
                    // On equal createTime the larger id comes first. If either id is null, the tie
                    // stays at 0.
                    if (a.getId() != null && b.getId() != null) {
                        idDiff = b.getId() - a.getId();
                    }
                    // 拼接比较信息（未输出）
                    StringBuilder tlog = new StringBuilder();
                    tlog.append("compare");
                    tlog.append("--createTimeIsSame");
                    tlog.append("--result=");
                    tlog.append(idDiff);
                    tlog.append("|Title1=");
                    tlog.append(a.getTitle());
                    tlog.append("|title2=");
                    tlog.append(b.getTitle());
                    result = idDiff > 0 ? 1 : idDiff < 0 ? -1 : 0;
                }
            }
            return result;
        }
    };

    public static Comparator<VideoRecord> sEncryptTimeDescComparator = new Comparator<VideoRecord>() {
        @Override
        public final int compare(VideoRecord a, VideoRecord b) {
            // Uses the same sign rule as the creation-time comparator. Example: encryptTime 5 for
            // a and 9 for b give diff 4 and result 1, so the later-encrypted record comes first;
            // equal times return 0.
            long encryptTimeDiff = b.getEncryptTime() - a.getEncryptTime();
            return encryptTimeDiff > 0 ? 1 : (encryptTimeDiff < 0 ? -1 : 0);
        }
    };

    /**
     * Parcelable needs this to rebuild records. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<VideoRecord> CREATOR = new Parcelable.Creator<VideoRecord>() {
        @Override
        public VideoRecord createFromParcel(Parcel source) {
            return new VideoRecord(source);
        }

        @Override
        public VideoRecord[] newArray(int size) {
            return new VideoRecord[size];
        }
    };
}
