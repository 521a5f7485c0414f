/*
 * Names a media source, lists the directory paths that belong to it and holds the string resource
 * for its display label.
 */
package com.cyvolio.thundervideo.main.scan;

import android.support.annotation.StringRes;

public final class SourceTag {
    public String name;
    String[] paths;
    @StringRes
    public int labelRes;

    public SourceTag(String name, String[] paths, int labelRes) {
        this.name = name;
        this.paths = paths;
        this.labelRes = labelRes;
    }
}
