/*
 * Callbacks a player uses to reach its host: size changes, orientation toggling, closing, the
 * context and opening a float window.
 */
package com.cyvolio.vodplayer;

import android.content.Context;

public interface FloatWindowHost {
    void onSizeChanged(int width, int height);

    boolean isEnabled();

    void toggleOrientation();

    void onClose();

    Context getContext();

    void openFloatWindow();
}
