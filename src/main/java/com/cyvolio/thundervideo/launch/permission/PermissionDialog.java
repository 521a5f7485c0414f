/*
 * A modal dialog with a title, a message and up to two buttons, built from an inflated layout in
 * the constructor. Each button passes its click to the listener stored for it, with
 * BUTTON_NEGATIVE or BUTTON_POSITIVE, or dismisses the dialog when that listener is null.
 * updateButtonLayout matches the divider and the button backgrounds to how many buttons are
 * visible. It runs in the constructor and again after hideCancelButton. The constructor ends by
 * handing the dialog and its content view to the attach listener, so the caller's setup runs with
 * every view already looked up and wired.
 */
package com.cyvolio.thundervideo.launch.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.dialog.BaseDialog;

public final class PermissionDialog extends BaseDialog {
  /**
   * Gets confirm-button clicks with BUTTON_POSITIVE; while it is null, a click only dismisses the
   * dialog.
   */
  protected OnClickListener confirmListener;
  /**
   * Gets cancel-button clicks with BUTTON_NEGATIVE; while it is null, a click only dismisses the
   * dialog.
   */
  protected OnClickListener cancelListener;
  protected View contentView;
  protected TextView titleView;
  protected TextView messageView;
  protected View dividerView;
  protected TextView cancelButton;
  protected TextView confirmButton;

  public PermissionDialog(@NonNull Context context,
      @NonNull OnDialogAttachListener attachListener) {
    super(context, R.style.ThemeCommonUI_Dialog);

    contentView = LayoutInflater.from(context)
        .inflate(R.layout.layout_required_permission_dialog, null);
    setContentView(contentView);

    titleView = (TextView) contentView.findViewById(R.id.dlg_title);
    messageView = (TextView) contentView.findViewById(R.id.dlg_content);
    dividerView = contentView.findViewById(R.id.dlg_btn_vertical_divider);
    cancelButton = (TextView) contentView.findViewById(R.id.dlg_cancel_btn);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (cancelListener != null) {
          cancelListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_NEGATIVE);
        } else {
          dismiss();
        }
      }
    });
    confirmButton = (TextView) contentView.findViewById(R.id.dlg_confirm_btn);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (confirmListener != null) {
          confirmListener.onClick(PermissionDialog.this, DialogInterface.BUTTON_POSITIVE);
        } else {
          dismiss();
        }
      }
    });
    // Must come after both buttons are found, because updateButtonLayout returns early while
    // either is null; it takes the divider and backgrounds from the visibility the layout gave the
    // buttons.
    updateButtonLayout();

    // Called last so the listener sees a fully wired dialog and can set the title or listeners, or
    // hide the cancel button.
    attachListener.onAttach(this, contentView);
  }

  @SuppressWarnings("deprecation")
  private static void setButtonBackground(@NonNull View button, @DrawableRes int imageRes) {
    Drawable background;
    if (Build.VERSION.SDK_INT >= 21) {
      background = button.getResources().getDrawable(imageRes, null);
    } else {
      background = button.getResources().getDrawable(imageRes);
    }
    if (Build.VERSION.SDK_INT >= 16) {
      button.setBackground(background);
    } else {
      button.setBackgroundDrawable(background);
    }
  }
  
  /**
   * Replaces any earlier listener; passing null brings back dismiss-on-click for the confirm
   * button.
   */
  public final void setConfirmListener(final OnClickListener listener) {
    confirmListener = listener;
  }

  @Override
  public final void setTitle(CharSequence title) {
    if (titleView != null) {
      if (title != null) {
        titleView.setText(title);
      } else {
        titleView.setText(R.string.commonui_dialog_title_tips);
      }
    }
  }

  @Override
  public final void setTitle(@StringRes int titleId) {
    if (titleView != null) {
      if (titleId != 0) {
        titleView.setText(titleId);
      } else {
        titleView.setText(R.string.commonui_dialog_title_tips);
      }
    }
  }

  /**
   * Changes only the label; the click still goes to confirmListener, or dismisses when it is null.
   */
  public final void showGotoSettingText() {
    if (confirmButton != null) {
      confirmButton.setText(R.string.permission_goto_setting);
    }
  }

  /**
   * The divider is hidden with the cancel button, and the layout is recomputed so the confirm
   * button alone gets the full-width single-button background.
   */
  public final void hideCancelButton() {
    if (cancelButton != null) {
      cancelButton.setVisibility(View.GONE);
      dividerView.setVisibility(View.GONE);
      updateButtonLayout();
    }
  }

  /**
   * Counts the visible buttons to choose backgrounds. Example: cancel GONE and confirm VISIBLE
   * give a count of 1, the divider goes GONE, and confirm gets the single-button background.
   * Counts of 2, and also 0, take the else branch and set the left and right selectors.
   */
  private void updateButtonLayout() {
    if (confirmButton == null || cancelButton == null)
      return;

    int numberOfButtons = (confirmButton.getVisibility() == View.VISIBLE ? 1 : 0);
    numberOfButtons = ((cancelButton.getVisibility() == View.VISIBLE) ? (numberOfButtons + 1) : numberOfButtons);

    dividerView.setVisibility((cancelButton.getVisibility() == View.VISIBLE && confirmButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

    if (numberOfButtons == 1) { // 按钮个数为1的时候，显示为全宽
      if (cancelButton.getVisibility() == View.VISIBLE) {
        setButtonBackground(cancelButton, R.drawable.commonui_dlg_single_btn_bg_pressed);
      }
      if (confirmButton.getVisibility() == View.VISIBLE) {
        setButtonBackground(confirmButton, R.drawable.commonui_dlg_single_btn_bg_pressed);
      }
    } else {
      setButtonBackground(cancelButton, R.drawable.commonui_dlg_left_btn_bg_selector);
      setButtonBackground(confirmButton, R.drawable.commonui_dlg_right_btn_bg_selector);
    }
  }

  /**
   * Called once, at the end of the constructor, with the finished dialog and its inflated root
   * view.
   */
  public interface OnDialogAttachListener {
    void onAttach(PermissionDialog dialog, View contentView);
  }
}
