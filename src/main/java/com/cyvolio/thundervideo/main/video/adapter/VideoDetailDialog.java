/*
 * Dialog showing a video record's properties: title, location, size, format, creation day,
 * resolution and duration. The constructor inflates the layout, binds its TextViews, wires the OK
 * button to dismiss and fills all seven fields from the record once, so later changes to the
 * record are not shown.
 */
package com.cyvolio.thundervideo.main.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thundervideo.util.TimeFormatter;
import com.cyvolio.thunder.commonui.dialog.BaseDialog;

public final class VideoDetailDialog extends BaseDialog {

    private VideoRecord record;

    private TextView titleView;
    private TextView durationView;
    private TextView resolutionView;
    private TextView createTimeView;
    private TextView formatView;
    private TextView sizeView;
    private TextView locationView;

    public VideoDetailDialog(final Context context, VideoRecord record) {
        super(context, R.style.ThemeCommonUI_Dialog);
        this.record = record;


        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_detail_info, null);
        // Content must be set before the dialog's own findViewById below, or the OK button is not
        // found.
        setContentView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        locationView = (TextView) rootView.findViewById(R.id.tv_location);
        sizeView = (TextView) rootView.findViewById(R.id.tv_size);
        formatView = (TextView) rootView.findViewById(R.id.tv_format);
        createTimeView = (TextView) rootView.findViewById(R.id.tv_create_time);
        resolutionView = (TextView) rootView.findViewById(R.id.tv_resolution);
        durationView = (TextView) rootView.findViewById(R.id.tv_duration);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        String title = this.record.getTitle();
        titleView.setText(title);
        // For encrypted records the location drops everything from the last ".wnow" on, e.g.
        // "/v/a.mp4.wnow" becomes "/v/a.mp4"; an empty URI shows as blank.
        if (this.record.isHasEncrypt()) {
            String uri = this.record.getUri();
            if (TextUtils.isEmpty(uri)) {
                uri = "";
            } else {
                int i = uri.lastIndexOf(".wnow");
                if (i >= 0) {
                    uri = uri.substring(0, i);
                }
            }
            locationView.setText(uri);
        } else {
            locationView.setText(this.record.getUri());
        }
        // Size text comes from SizeFormatter applied to the record's size value.
        sizeView.setText(SizeFormatter.format(this.record.getSize()));
        //标题最后一个点之后的部分作为格式
        String suffix;
        int dotIndex;
        // Format is the text after the last dot: "clip.mp4" gives "mp4", while "clip." or "clip"
        // give an empty string.
        if (!TextUtils.isEmpty(title) && (dotIndex = title.lastIndexOf(".")) >= 0 && dotIndex < title.length() - 1) {
            suffix = title.substring(dotIndex + 1);
        } else {
            suffix = "";
        }
        formatView.setText(suffix);
        // Creation time is shown as year-month-day only.
        createTimeView.setText(DateFormat.format("yyyy-MM-dd", this.record.getCreateTime()));
        // Shown as width x height, e.g. 1920 and 1080 give "1920x1080".
        resolutionView.setText(this.record.getWidth() + "x" + this.record.getHeight());
        durationView.setText(TimeFormatter.formatDuration(mContext, this.record.getDuration()));
    }

    @Override
    public final void show() {
        super.show();
    }

}
