/*
 * Holds a media file path, given at construction, next to package-visible slots for a parcel file
 * descriptor and a plain file descriptor.
 */
package com.cyvolio.vodplayer;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

public final class FileSource {
    String path;
    ParcelFileDescriptor parcelDescriptor;
    FileDescriptor descriptor;

    public FileSource(String path) {
        this.path = path;
    }
}
