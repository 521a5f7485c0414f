/*
 * Popup menu of actions for one video record that reports the chosen action to
 * OnOptionSelectedListener as a numeric index together with the record. Mode 2 hides sharing,
 * relabels the private-space entry as removal and uses a shorter height; any other mode keeps the
 * five-item height. Each tap also sends a statistics event tagged with the page id and dismisses
 * the popup, but only when a listener is set.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

/**
 * 视频列表窗口菜单
 * <p></p>
 * 菜单一： 分享、重命名、加入私人空间、文件属性、删除
 * 菜单二： 重命名、从私人空间移出、文件属性、删除
 */
public final class VideoOptionsPopup extends PopupWindow {

    /**
     * 排列方式
     */
    private int optionMode = 1;

    /**
     * Record handed back to the listener with every option.
     */
    private VideoRecord record;

    /**
     * Must be set for taps to do anything; while it is null the popup neither reports nor
     * dismisses on option taps.
     */
    public OnOptionSelectedListener listener;

    //页面ID
    private String pageId;


    public interface OnOptionSelectedListener {
        void onOptionSelected(Context context, int index, VideoRecord record);
    }


    public VideoOptionsPopup(Context context, VideoRecord record, String id) {
        // Defaults to mode 1, the full menu with sharing.
        this(context, record, 1, id);
    }

    //选项编号：1 分享，2 重命名，3 加入私人空间，4 从私人空间移出，5 文件属性，6 删除
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (listener != null) {
                Context context = v.getContext();
                switch (v.getId()) {
                    case R.id.tv_share:
                        listener.onOptionSelected(context, 1, record);
                        reportClick("share", pageId);
                        break;
                    case R.id.tv_rename:
                        listener.onOptionSelected(context, 2, record);
                        reportClick("rename", pageId);
                        break;
                    case R.id.tv_add_to_private_space:
                        // One view serves both actions: index 4 in mode 2 and index 3 otherwise,
                        // with the same "private" statistics id.
                        if (optionMode == 2) {
                            listener.onOptionSelected(context, 4, record);
                        } else {
                            listener.onOptionSelected(context, 3, record);
                        }
                        reportClick("private", pageId);
                        break;
                    case R.id.tv_properties:
                        listener.onOptionSelected(context, 5, record);
                        reportClick("properties", pageId);
                        break;
                    case R.id.tv_delete:
                        listener.onOptionSelected(context, 6, record);
                        reportClick("delete", pageId);
                        break;
                }
                // Dismisses after any tap while a listener exists, including taps on views the
                // switch does not match.
                dismiss();
            }
        }
    };


    /**
     * @param context    Context
     * @param item       VideoRecord
     * @param optionMode 排列模式：1，排列模式1，2，排列模式2
     */
    public VideoOptionsPopup(Context context, VideoRecord item, int optionMode, String id) {
        super(context);

        this.pageId = id;

        View contentView = View.inflate(context, R.layout.layout_video_card_option_window, null);
        setContentView(contentView);

        record = item;

        Resources res = context.getResources();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Mode 2 uses the four-item height because sharing is hidden; mode 1 and any other value
        // use the five-item height.
        if (optionMode == 2) {
            setHeight((int) res.getDimension(R.dimen.video_card_option_height_4_items));
        } else {
            setHeight((int) res.getDimension(R.dimen.video_card_option_height_5_items));
        }

        // A background together with outside touch and focus lets touches outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);


        (contentView.findViewById(R.id.tv_share)).setOnClickListener(optionClickListener);
        (contentView.findViewById(R.id.tv_rename)).setOnClickListener(optionClickListener);
        (contentView.findViewById(R.id.tv_add_to_private_space)).setOnClickListener(optionClickListener);
        (contentView.findViewById(R.id.tv_properties)).setOnClickListener(optionClickListener);
        (contentView.findViewById(R.id.tv_delete)).setOnClickListener(optionClickListener);

        // Stored after the click listeners are attached; the click listener reads optionMode only
        // at tap time, so this order is enough.
        this.optionMode = optionMode;
        // Values other than 1 or 2 leave the layout's own text and share visibility.
        switch (this.optionMode) {
            case 1:
                setPrivateSpaceItemText(true);
                setShareVisible(true);
                break;
            case 2:
                setPrivateSpaceItemText(false);
                setShareVisible(false);
                break;
        }
    }

    /**
     * 设置私人空间选项的文字
     *
     * @param add true 显示加入私人空间，false 显示从私人空间移出
     */
    private void setPrivateSpaceItemText(boolean add) {
        TextView addToPrivateSpaceText = (TextView) getContentView().findViewById(R.id.tv_add_to_private_space);
        // Skips relabeling when the layout has no such view.
        if (addToPrivateSpaceText != null) {
            if (add) {
                addToPrivateSpaceText.setText(R.string.video_card_option_add_to_private_space);
            } else {
                addToPrivateSpaceText.setText(R.string.video_card_option_remove_from_private_space);
            }
        }
    }


    //排列模式二 没有分享选项
    private void setShareVisible(boolean visible) {
        // GONE, unlike INVISIBLE, removes the row from layout so it takes no space.
        final View v = getContentView().findViewById(R.id.tv_share);
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    // 视频弹出框  点击事件
    public static void reportClick(String clickId, String pageId) {
        // Static and independent of any popup instance: builds one statistics event carrying the
        // click id and page id and hands it to StatReporter.
        StatEvent event = StatEventFactory.create("overseas_player_sinselect",
                "film_message_click");
        event.add("clickid", clickId);//点击
        event.add("pageid", pageId);  //页面
        StatReporter.report(event);
    }
}
