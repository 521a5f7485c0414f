package com.cyvolio.upgrade;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider under the authority that installApk names (com.example.watchnowpro.XLFileProvider); the
 * share code's authority has the library's FileProvider. One provider class serves one authority.
 */
public final class XLFileProvider extends FileProvider {
}
