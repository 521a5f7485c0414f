/*
 * Base row holder whose subclasses render one item of type T through bind, which the adapter calls
 * for each position.
 */
package com.cyvolio.thundervideo.settings.language.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LanguageViewHolder<T> extends RecyclerView.ViewHolder {
    public abstract void bind(T item);

    LanguageViewHolder(View itemView) {
        super(itemView);
    }
}
