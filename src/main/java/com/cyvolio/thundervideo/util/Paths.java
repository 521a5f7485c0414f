/*
 * Defines fixed storage paths for the app, each built by joining a name onto its parent path, all
 * rooted in a WatchNow folder on external storage. They are computed once, when the class is first
 * loaded.
 */
package com.cyvolio.thundervideo.util;

import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thunder.common.util.StorageUtils;

public final class Paths {

    /**
     * The root directory of this app.
     */
    public static final String ROOT_DIR = FileUtils.joinPath(StorageUtils.getExternalStoragePath(), "WatchNow");

    public static final String SETTINGS_DIR = FileUtils.joinPath(ROOT_DIR, "settings");

    public static final String UPGRADE_DIR = FileUtils.joinPath(SETTINGS_DIR, "upgrade");

    public static final String PRIVATE_DIR = FileUtils.joinPath(ROOT_DIR, ".private");

    public static final String PWD_FILE = FileUtils.joinPath(PRIVATE_DIR, "wn.pwd");

    public static final String FILES_DIR = FileUtils.joinPath(ROOT_DIR, "files");

}
