/*
 * Base RecyclerView holder; each subclass fills its views in bind from a T and an int.
 */
package com.cyvolio.vodplayer.subtitle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{


    public BaseViewHolder(View itemView) {
        super(itemView);
    }


    public abstract void bind(T t, int i);
}
