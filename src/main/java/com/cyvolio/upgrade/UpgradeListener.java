/*
 * Callbacks for a download's outcome and its progress in bytes and percent.
 */
package com.cyvolio.upgrade;

public interface UpgradeListener {
    void onSucceeded(String filePath);

    void onFailed();

    void onProgress(int total, int current, int percents);
}
