/*
 * Holds one upgrade prompt's settings and is Serializable so the object can be passed along whole.
 * fromJson fills each field from a JSON object, falling back to empty strings or zero for missing
 * keys. It fixes forceDisplay and code for every parsed instance and turns the prompt interval
 * into an absolute next-prompt time. isForceUpgrade treats mode 2 as a forced upgrade.
 */
package com.cyvolio.upgrade;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class UpgradeInfo implements Serializable {
    public int upgradeMode = 0;
    public boolean forceDisplay = false;

    int code = 0;
    String title = null;
    String content = null;
    String confirmText = null;
    String cancelText = null;
    String targetVersion = null;
    private int promptInterval = 0;
    long nextPromptTime = 0L;
    String url = null;
    public String landingType = "html";

    boolean dismissed = false;
    boolean manualCheck = false;


    public static UpgradeInfo fromJson(JSONObject jsonObject) {
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.forceDisplay = true;
        upgradeInfo.code = 1520;

        upgradeInfo.upgradeMode = jsonObject.optInt("upgrade_mode", 0);
        upgradeInfo.title = jsonObject.optString("title", "");
        // The body text is read from the key "context", not "content".
        upgradeInfo.content = jsonObject.optString("context", "");
        upgradeInfo.confirmText = jsonObject.optString("confirm_text", "");
        upgradeInfo.cancelText = jsonObject.optString("cancel_text", "");
        upgradeInfo.targetVersion = jsonObject.optString("target_version", "");
        upgradeInfo.promptInterval = jsonObject.optInt("prompt_interval", 0);
        // The interval is in seconds; prompt_interval 3600 gives the current time plus 3,600,000
        // ms, and a missing key gives the current time.
        upgradeInfo.nextPromptTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(upgradeInfo.promptInterval);
        upgradeInfo.url = jsonObject.optString("url", "");
        upgradeInfo.landingType = jsonObject.optString("landingtype", "html");

        return upgradeInfo;
    }

    public static boolean isForceUpgrade(UpgradeInfo upgradeInfo) {
        return upgradeInfo.upgradeMode == 2;
    }

    @NonNull
    static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
