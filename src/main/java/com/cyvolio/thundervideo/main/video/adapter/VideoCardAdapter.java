/*
 * Abstract RecyclerView adapter that holds CardItems and manages edit mode and multi-selection
 * over them. Selection lives in each item's selected flag. Bulk changes go through setAllSelected,
 * which refreshes the list and reports the selected count and all-selected flag to
 * selectionListener via notifySelectionChanged. Leaving edit mode clears the flags silently,
 * refreshes views and notifies editModeListener. Item clicks received as an ItemActionListener are
 * forwarded to itemListener.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.support.v7.widget.RecyclerView;

import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thundervideo.main.video.edit.ItemActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件卡片列表Adapter
 *
 */
public abstract class VideoCardAdapter<T extends VideoCardViewHolder<CardItem>> extends RecyclerView.Adapter<T>
        implements ItemActionListener {


    /**
     * Backing list that subclasses fill; getItemCount and getItem read it by position.
     */
    protected ArrayList<CardItem> items = new ArrayList<>();


    // 视频列表编辑状态监听器
    public EditModeListener editModeListener;
    //选择状态变动监听器
    public SelectionCountListener selectionListener;

    public boolean editMode = false;

    // 更改编辑状态和选取状态
    /**
     * 注意：
     * setEditMode(false)之后，所有item的选中状态都变为false，但不会触发onSelectionCountChanged
     */
    public final void setEditMode(boolean isEdit) {
        // Acts only on a real change, so repeated calls neither rebind views nor fire
        // editModeListener.
        if (editMode != isEdit) {
            editMode = isEdit;
            if (!isEdit) {
                setAllSelected(false, false);
            }
            notifyDataSetChanged();
            if (editModeListener != null) {
                editModeListener.onEditModeChanged(editMode);
            }
        }

    }

    public final void selectAll() {
        setAllSelected(true, true);
    }

    public final void deselectAll() {
        setAllSelected(false, true);
    }




    //设置全部项的选中状态
    private void setAllSelected(boolean selected, boolean notifyListener) {
        //无数据 就拉到
        if (ListUtils.isEmpty( items)) return;

        for (CardItem item: items) {
            item.selected = selected;
        }

        if (notifyListener) {
            notifyDataSetChanged();
            notifySelectionChanged();//通知  选中的监听器
        }
    }

    //是否全选
    public final boolean isAllSelected() {
        // An empty list counts as not all selected, matching the count > 0 rule in
        // notifySelectionChanged.
        if (ListUtils.isEmpty( items)) return false;
        for (CardItem item: items) {
            if (!item.selected) {
                return false;
            }
        }
        return true;
    }

    //已选中的项
    public final List<CardItem> getSelectedItems() {
        if (ListUtils.isEmpty( items)) {
            // Returns a shared immutable empty list here, while the other branch returns a fresh
            // mutable list.
            return Collections.emptyList();
        } else {
            ArrayList<CardItem> selectedItems = new ArrayList<>();
            for (CardItem item: items) {
                if (item.selected) selectedItems.add(item);
            }
            return selectedItems;
        }
    }

    public final void notifySelectionChanged() {
        if (selectionListener != null) {

            int count = 0;
            boolean selectedAll = false;
            if (!ListUtils.isEmpty( items)) {
                for (CardItem item : items) {
                    //选中了  就加1
                    if (item.selected) count += 1;
                }
            }
            //所有项都选中才算全选
            if (count == items.size() && count > 0) {
                selectedAll = true;
            }
            selectionListener.onSelectionCountChanged(count, selectedAll);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final CardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final void onItemClick(CardItem item) {
        // With no itemListener set, the click is dropped.
        if (itemListener != null) {
            itemListener.onItemClick(item);
        }

    }

    public ItemActionListener itemListener;

}
