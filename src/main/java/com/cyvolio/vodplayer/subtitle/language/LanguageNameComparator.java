package com.cyvolio.vodplayer.subtitle.language;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class LanguageNameComparator implements Comparator {

    /**
     * English collation orders names by language rules rather than raw character codes.
     */
    private Collator collator = Collator.getInstance(Locale.ENGLISH);

    @Override
    public int compare(Object lhs, Object rhs) {
        // The casts are unchecked, so only lists of LanguageItem may be sorted with this.
        LanguageItem item1 = (LanguageItem)lhs;
        LanguageItem item2 = (LanguageItem)rhs;
        return collator.getCollationKey(item1.languageName).compareTo(collator.getCollationKey(item2.languageName));
    }
}
