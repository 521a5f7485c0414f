/*
 * One-button notice dialog. The constructor inflates the tips layout, exposes the message TextView
 * for callers to fill, and wires the confirm button.
 */
package com.cyvolio.thunder.commonui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * A message with one button on the right; the button dismisses the dialog, then calls
 * rightClickListener.
 */
public class PromptDialog extends BaseDialog {
    public final TextView messageView;
    /**
     * Read at click time, so it may be set or replaced after construction.
     */
    public View.OnClickListener rightClickListener;

    public PromptDialog(@NonNull Context context) {
        super(context, R.style.ThemeCommonUI_Dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.commonui_tips_dialog, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tips_message);
        contentView.findViewById(R.id.dlg_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the listener, so the dialog closes even when the
                // listener is null or throws; the listener receives the button view, not the
                // dialog.
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
    }
}
