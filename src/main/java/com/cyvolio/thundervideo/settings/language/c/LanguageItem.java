/*
 * List entry holding the language name shown in a row and stored as the selection.
 */
package com.cyvolio.thundervideo.settings.language.c;

public final class LanguageItem extends BaseItem {
    public String name;

    public LanguageItem(String name) {
        this.name = name;
    }
}
