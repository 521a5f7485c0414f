/*
 * Shows the progress of an app update download in a light grey panel with a size label, a percent
 * label, a progress bar, failure text, and retry and close icons. Each constructor runs initView,
 * which inflates the layout and stores the child views in public fields, so callers can use them
 * right after construction. showDownloading puts the panel into its downloading state. The two
 * listener setters pass taps on the retry and close icons to the caller.
 */
package com.cyvolio.thundervideo.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.format.SizeFormatter;

public class ApkUpdateDownloadProgressView extends RelativeLayout {
    public TextView sizeText;
    public TextView percentText;
    public ProgressBar progressBar;
    public TextView failText;
    public ImageView retryButton;
    public ImageView closeButton;
    public String apkFileSize;

    public ApkUpdateDownloadProgressView(Context context) {
        super(context);
        initView(context);
    }

    public ApkUpdateDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ApkUpdateDownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.parseColor("#F0F1F2"));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because the layout is attached to this view, inflate returns this view itself, so the
        // lookups below search its own children.
        View contentView = layoutInflater.inflate(R.layout.layout_apk_download_progress_view, this, true);
        sizeText = contentView.findViewById(R.id.tv_download_progress_size);
        percentText = contentView.findViewById(R.id.tv_download_progress_percent);
        progressBar = contentView.findViewById(R.id.pb_download);
        // A maximum of 100 makes each progress value a whole percentage.
        progressBar.setMax(100);

        failText = (TextView) contentView.findViewById(R.id.tv_download_fail);
        retryButton = contentView.findViewById(R.id.iv_retry);
        closeButton = contentView.findViewById(R.id.iv_close);
    }

    public void setApkFileSize(int apkFileSize) {
        // Keeps the size as text from SizeFormatter rather than as raw bytes.
        this.apkFileSize = SizeFormatter.format(apkFileSize);
    }

    /**
     * Resets the panel for a fresh download. The label shows the downloading string, the percent
     * text is cleared and the bar goes back to 0. The failure text and both icons are hidden, so
     * retry and close cannot be tapped until other code shows them.
     */
    public final void showDownloading() {
        sizeText.setText(R.string.main_page_apk_update_downloading);
        percentText.setText("");
        progressBar.setProgress(0);

        sizeText.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        failText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        closeButton.setVisibility(GONE);
    }

    public void setRetryOnClickListener(OnClickListener retryOnClickListener) {
        this.retryButton.setOnClickListener(retryOnClickListener);
    }

    public void setCloseOnClickListener(OnClickListener closeOnClickListener) {
        this.closeButton.setOnClickListener(closeOnClickListener);
    }
}
