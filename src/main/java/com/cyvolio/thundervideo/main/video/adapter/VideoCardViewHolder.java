/*
 * Base ViewHolder for a video card that binds the shared card views and a check box that is
 * inflated on demand. In edit mode a tap toggles the check box and long press is disabled;
 * otherwise taps and long presses go to the click listeners. Selection state is kept in
 * SelectBoxController, so it holds even before the box is inflated. Check changes reach
 * onCheckChanged, which subclasses may override.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * 文件列表项的 ViewHolder
 */
public abstract class VideoCardViewHolder<T> extends RecyclerView.ViewHolder implements CheckChangeListener {

    protected OnItemClickListener clickListener;
    protected OnItemLongClickListener longClickListener;

    boolean editMode = false;

    protected final SelectBoxController selectBox;


    protected ViewGroup cardContent;

    protected ImageView poster;

    protected TextView titleView;

    protected TextView sizeView;

    protected TextView durationView;

    protected TextView sourceView;

    public VideoCardViewHolder(View itemView) {
        super(itemView);
        cardContent = (ViewGroup) itemView.findViewById(R.id.card_content_view);

        selectBox = new SelectBoxController((ViewStub) itemView.findViewById(R.id.video_card_edit_view_stub));
        // Routes check box changes to this holder's onCheckChanged.
        selectBox.listener = this;

        //编辑模式下点击切换选中状态，否则交给点击监听器
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Passes true so the toggle reaches onCheckChanged once the box is inflated;
                    // before that only the stored state changes.
                    setSelected(!isSelected(), true);
                } else if (clickListener != null) {
                    clickListener.onItemClick();
                }
            }
        });

        //同样，当在编辑模式的时候，长按不可用
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false in edit mode leaves the long press unconsumed.
                return !editMode && longClickListener != null && longClickListener.onItemLongClick();
            }
        });

        poster = (ImageView) itemView.findViewById(R.id.iv_poster);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        sizeView = (TextView) itemView.findViewById(R.id.tv_size);
        durationView = (TextView) itemView.findViewById(R.id.tv_duration);
        sourceView = (TextView) itemView.findViewById(R.id.tv_source);
    }


    public final void setEditMode(boolean mode) {
        editMode = mode;
        if (editMode) {
            // Making the stub visible inflates it the first time, which triggers
            // SelectBoxController.onInflate.
            selectBox.setVisibility(View.VISIBLE);
        } else {
            selectBox.setVisibility(View.GONE);
        }
    }

    //设置选中状态，callListenerEvent 为 false 时勾选变化不通知监听器
    public final void setSelected(boolean selected, boolean callListenerEvent) {
        // Stored first so a box that is not yet inflated picks the value up on inflation.
        selectBox.checked = selected;
        if (selectBox.checkBox != null) {
            selectBox.listenerEnabled = callListenerEvent;
            selectBox.checkBox.setChecked(selected);
            // Restored so later taps on the box notify the listener again.
            selectBox.listenerEnabled = true;
        }
    }

    //是否选中
    public final boolean isSelected() {
        return selectBox.checked;
    }


    public interface OnItemClickListener {
        void onItemClick();
    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick();
    }

    @Override
    public void onCheckChanged(boolean checked) {

    }

}
