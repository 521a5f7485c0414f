/*
 * Callback for the integer action codes sent by EditBarController's buttons.
 */
package com.cyvolio.thundervideo.main.video.edit;

public interface EditBarListener {
    void onActionSelected(int action);
}
