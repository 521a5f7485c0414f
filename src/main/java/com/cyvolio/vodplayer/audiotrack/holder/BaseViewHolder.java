/*
 * Common holder type whose bind receives each row's item and its adapter position.
 */
package com.cyvolio.vodplayer.audiotrack.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T>
  extends RecyclerView.ViewHolder
{
  public BaseViewHolder(View view)
  {
    super(view);
  }
  
  public abstract void bind(T item, int position);
}
