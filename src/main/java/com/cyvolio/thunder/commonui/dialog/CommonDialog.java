/*
 * A confirm-style dialog: the constructor inflates the layout, finds its four views through
 * ViewHolder and wires both buttons. Each button picks between two public listener fields,
 * confirmListener before positiveListener and cancelListener before negativeListener, and passes
 * the dialog together with BUTTON_POSITIVE or BUTTON_NEGATIVE. Title, message and button texts are
 * set through the setters, several of which are aliases for one another.
 */
package com.cyvolio.thunder.commonui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * Dialog with a title, a message and a cancel and a confirm button. A button without a listener
 * dismisses the dialog.
 */
public class CommonDialog extends BaseDialog {
    /**
     * Used by the confirm button only while confirmListener is null.
     */
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Takes priority over negativeListener on the cancel button.
     */
    public DialogInterface.OnClickListener cancelListener;
    /**
     * Created in the constructor right after setContentView, so every setter can rely on it from
     * then on.
     */
    protected final ViewHolder viewHolder;

    public static CommonDialog create(Context context) {
        return new CommonDialog(context);
    }

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.ThemeCommonUI_Dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.commonui_basic_alert_dialog_view, null);
        setContentView(contentView);
        viewHolder = new ViewHolder(contentView);
        // The message may hold URL spans that must stay clickable.
        viewHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read at click time, so listeners set after construction still apply.
                DialogInterface.OnClickListener listener = cancelListener != null ? cancelListener : negativeListener;
                // When a listener runs, the dialog stays open: dismissing is then up to the
                // listener.
                if (listener != null) {
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        viewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener listener = confirmListener != null ? confirmListener : positiveListener;
                if (listener != null) {
                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title falls back to the default tips text.
        if (title != null) {
            viewHolder.titleView.setText(title);
        } else {
            viewHolder.titleView.setText(R.string.commonui_dialog_title_tips);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // An id of 0 becomes a null title, which the other overload turns into the default tips
        // text.
        setTitle(titleId != 0 ? getContext().getText(titleId) : null);
    }

    public void setMessage(CharSequence message) {
        viewHolder.messageView.setText(message);
        // A null or empty message hides the view with GONE, so it takes no space in the layout.
        viewHolder.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(@StringRes int messageId) {
        // Unlike setTitle, an id of 0 gets no special case here; it is looked up as it is.
        setMessage(getContext().getText(messageId));
    }

    public void setPositiveButtonText(@StringRes int textId) {
        viewHolder.confirmButton.setText(textId);
    }

    /**
     * Same as setPositiveButtonText; setConfirmTextRes below is a third name for it.
     */
    public void setPositiveButton(@StringRes int textId) {
        setPositiveButtonText(textId);
    }

    public void setConfirmTextRes(@StringRes int textId) {
        setPositiveButtonText(textId);
    }

    public void setConfirmText(String text) {
        viewHolder.confirmButton.setText(text);
    }

    public void setNegativeButton(@StringRes int textId) {
        viewHolder.cancelButton.setText(textId);
    }

    public void setCancelText(String text) {
        viewHolder.cancelButton.setText(text);
    }

    public static class ViewHolder {
        public final TextView titleView;
        public final TextView messageView;
        public final TextView cancelButton;
        public final TextView confirmButton;

        /**
         * Expects the layout to contain these four ids, each a TextView.
         */
        ViewHolder(View contentView) {
            titleView = (TextView) contentView.findViewById(R.id.dlg_title);
            messageView = (TextView) contentView.findViewById(R.id.dlg_content);
            cancelButton = (TextView) contentView.findViewById(R.id.dlg_cancel_btn);
            confirmButton = (TextView) contentView.findViewById(R.id.dlg_confirm_btn);
        }
    }
}
