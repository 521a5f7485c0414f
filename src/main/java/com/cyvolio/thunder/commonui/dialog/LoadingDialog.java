/*
 * A dialog that inflates the loading indicator layout and lets callers change its line of text.
 * setLoadingText only forwards to setMessage, so both change the same view.
 */
package com.cyvolio.thunder.commonui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * A spinning progress indicator with a line of text.
 */
public class LoadingDialog extends BaseDialog {
    private final TextView loadingText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.ThemeCommonUI_Dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_indicator, null);
        setContentView(contentView);
        // Kept in a field so the text can still be changed after construction, while the dialog
        // shows.
        loadingText = (TextView) contentView.findViewById(R.id.tv_loading);
    }

    public void setMessage(String message) {
        loadingText.setText(message);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
