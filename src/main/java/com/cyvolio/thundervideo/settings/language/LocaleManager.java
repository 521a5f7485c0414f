/*
 * Turns a language name into a Locale, pushes it into a context's resource configuration and
 * remembers the locale it applied. applyLanguage runs when the user picks a language.
 * refreshLocale compares a context's current locale with the remembered one and reapplies the
 * remembered name when they differ or when nothing has been applied yet. The starting name comes
 * from LanguageCache when the singleton is built.
 */
package com.cyvolio.thundervideo.settings.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class LocaleManager {
    public static final class LocaleManagerHolder {
        public static LocaleManager getInstance() {
            return instance;
        }

        private static LocaleManager instance = new LocaleManager();
    }

    /**
     * Null until applyLanguage first runs; refreshLocale treats null as a mismatch.
     */
    public Locale checkedLocale;
    /**
     * Read once when the singleton is built; after that only applyLanguage changes it.
     */
    private String languageName = LanguageCache.LanguageCacheHolder.getInstance().getCheckedLanguage();

    private LocaleManager() {
    }

    // Reapplies the checked language when the context's locale no longer matches it.
    public final void refreshLocale(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // Country and language are compared separately. For example, a checked locale of "hi"/"IN"
        // against a context locale of "hi" with an empty country counts as different and is
        // reapplied.
        if (checkedLocale == null
            || !TextUtils.equals(checkedLocale.getCountry(), currentLocale.getCountry())
            || !TextUtils.equals(checkedLocale.getLanguage(), currentLocale.getLanguage())) {
            applyLanguage(context, this.languageName);
            new StringBuilder("CurrentLocal = ").append(currentLocale.getCountry()).append(", ").append(currentLocale.getLanguage());
            new StringBuilder("CheckedLocal = ").append(checkedLocale.getCountry()).append(", ").append(checkedLocale.getLanguage());
        }
    }

    /**
     * True when the locale has the given language code, e.g. "en".
     */
    public static boolean isSameLanguage(Locale locale, String language) {
        return locale != null && TextUtils.equals(locale.getLanguage(), language);
    }

    public final void applyLanguage(Context context, String name) {
        languageName = name;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        Locale locale;
        // Names must match the list entries exactly. An unknown name falls back to the device
        // default locale, and a null name throws NullPointerException from the string switch.
        switch (name) {
            case "English":
                // Locale.ENGLISH has an empty country code, so refreshLocale expects an empty
                // country for this choice.
                locale = Locale.ENGLISH;
                break;
            case "\u09ac\u09be\u0982\u09b2\u09be":
                locale = new Locale("bn", "IN");
                break;
            case "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41":
                locale = new Locale("te","IN");
                break;
            case "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd":
                locale = new Locale("ta","IN");
                break;
            case "\u092e\u0930\u093e\u0920\u0940":
                locale = new Locale("mr","IN");
                break;
            case "\u0939\u093f\u0902\u0926\u0940":
                locale = new Locale("hi","IN");
                break;
            default:
                locale = Locale.getDefault();
        }

        // setLocale exists from API 17 on; older versions assign the public field directly.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Changes these resources in place, so later string lookups through them use the new
        // locale.
        resources.updateConfiguration(configuration, displayMetrics);
        this.checkedLocale = locale;

        new StringBuilder("SwitchLanguage CheckedLocal = ").append(checkedLocale.getCountry()).append(", ").append(checkedLocale.getLanguage());
    }
}
