/*
 * Popup window that forwards showAtLocation unchanged to PopupWindow and makes it final, so
 * subclasses cannot override it.
 */
package com.cyvolio.vodplayer.widget;

import android.view.View;
import android.widget.PopupWindow;

public final class AnchoredPopupWindow extends PopupWindow {

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
