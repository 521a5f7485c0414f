/*
 * List entry for one language, holding its display name and id, with view type 3.
 */
package com.cyvolio.vodplayer.subtitle.language;

import com.cyvolio.vodplayer.subtitle.holder.IntHolder;

public final class LanguageItem extends IntHolder {

    String languageName;
    String languageId;

    public LanguageItem() {
        super(3);
    }
}
