/*
 * Mutable holder for one media file's path, digest, size, modification time and selection flag.
 */
package com.cyvolio.thundervideo.main.scan;

public final class MediaFileInfo {
    public String path;
    public String digest;
    public long size;
    public long lastModified;

    public boolean selected;
}
