/*
 * Accepts every file, so a filtered listing keeps all the entries it sees.
 */
package com.cyvolio.thunder.common.util;

import java.io.File;
import java.io.FileFilter;

/* 接受所有文件的FILTER */
final class AcceptAllFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        return true;
    }
}
