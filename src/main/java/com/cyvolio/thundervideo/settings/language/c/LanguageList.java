/*
 * Builds the fixed, ordered set of language names that the adapter shows, one row per entry.
 */
package com.cyvolio.thundervideo.settings.language.c;

import java.util.ArrayList;
import java.util.List;

public final class LanguageList {
    public List<LanguageItem> languages = new ArrayList<>();

    /**
     * Each name must match a case in LocaleManager.applyLanguage exactly; otherwise choosing it
     * falls back to the device default locale.
     */
    public LanguageList() {
        languages.add(new LanguageItem("English"));
        languages.add(new LanguageItem("\u0939\u093f\u0902\u0926\u0940"));
        languages.add(new LanguageItem("\u09ac\u09be\u0982\u09b2\u09be"));
        languages.add(new LanguageItem("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd"));
        languages.add(new LanguageItem("\u092e\u0930\u093e\u0920\u0940"));
        languages.add(new LanguageItem("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41"));
    }
}
