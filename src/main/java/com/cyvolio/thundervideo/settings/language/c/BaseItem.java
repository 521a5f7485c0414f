/*
 * List item base carrying the RecyclerView view type, which the constructor sets to 1.
 */
package com.cyvolio.thundervideo.settings.language.c;

public class BaseItem {
    public int viewType = 0;

    public BaseItem() {
        viewType = 1;
    }
}
