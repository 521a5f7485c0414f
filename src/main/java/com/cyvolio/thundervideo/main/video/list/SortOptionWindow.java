/*
 * A popup for choosing the video sort order: time (0) or name (1). The constructor inflates two
 * radio buttons and checks the one that matches FileOrderSettings' current fileOrder. A changed
 * check is reported through sortListener, and the popup then dismisses itself. Clicking either
 * button also dismisses it, which covers re-tapping the option that is already checked. The caller
 * sets sortListener after construction and before showing the popup.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.main.video.manager.FileOrderSettings;

public final class SortOptionWindow extends PopupWindow {
    /**
     * Set by the caller and may be null. In that case a selection only closes the popup.
     */
    SortOrderListener sortListener;

    public SortOptionWindow(Context context) {
        super(context);

        // 设置弹出窗体的View
        final View v = View.inflate(context, R.layout.layout_video_folder_list_sort_option_window, null);
        this.setContentView(v);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        RadioGroup group = (RadioGroup) v.findViewById(R.id.radio_group);
        final RadioButton timeButton = (RadioButton) v.findViewById(R.id.rbtn_sort_by_time);
        final RadioButton nameButton = (RadioButton) v.findViewById(R.id.rbtn_sort_by_name);

        // Any fileOrder other than 0 checks the name button. This happens before the change
        // listener is attached below, so the initial check does not call onSortSelected.
        if(FileOrderSettings.getInstance().fileOrder == 0){
            timeButton.setChecked(true);
        } else {
            nameButton.setChecked(true);
        }

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (sortListener != null) {
                    // Any checked id other than the time button is reported as 1 (name).
                    if (timeButton.getId() == checkedId) {
                        sortListener.onSortSelected(0);
                    } else {
                        sortListener.onSortSelected(1);
                    }
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        // Tapping the button that is already checked causes no check change, so these click
        // listeners are what close the popup in that case.
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // Making the popup focusable lets it take key events such as back, so back closes it.
        this.setFocusable(true);
    }

    public interface SortOrderListener {
        /**
         * sort is 0 for time and 1 for name; the same values are kept in
         * FileOrderSettings.fileOrder.
         */
        void onSortSelected(int sort);
    }
}
