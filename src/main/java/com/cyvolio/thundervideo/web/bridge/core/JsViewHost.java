package com.cyvolio.thundervideo.web.bridge.core;

import android.view.View;

/**
 * The view a bridge runs its scripts in.
 */
public interface JsViewHost {
    View getView();

    void evaluateScript(String js);
}
