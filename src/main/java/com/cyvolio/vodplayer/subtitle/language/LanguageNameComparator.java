/*
 * Orders language items by name using an English-locale Collator, so ordering follows locale
 * collation rules rather than raw character codes.
 */
package com.cyvolio.vodplayer.subtitle.language;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class LanguageNameComparator implements Comparator<LanguageItem> {

    private Collator collator = Collator.getInstance(Locale.ENGLISH);

    @Override
    public int compare(LanguageItem item1, LanguageItem item2) {
        return collator.getCollationKey(item1.languageName).compareTo(collator.getCollationKey(item2.languageName));
    }
}
