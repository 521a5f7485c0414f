/*
 * Popup menu for the private space with a single modify-PIN entry, sized to its content. A tap on
 * that entry closes the popup first and then notifies the public modifyPinListener field, if one
 * was assigned.
 */
package com.cyvolio.thundervideo.main.privacy.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.n0909.watchnowpro.R;

/**
 * 私密空间的菜单弹窗
 */
public final class PrivateSpaceMenuPopupWindow extends PopupWindow {

    public interface OnModifyPinListener {

        void onModifyPinClick();
    }

    public OnModifyPinListener modifyPinListener;

    public PrivateSpaceMenuPopupWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.private_space_menu_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, plus outside-touchable and focusable, touches outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.modify_pin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
                if (modifyPinListener != null) {
                    modifyPinListener.onModifyPinClick();
                }
            }
        });
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
