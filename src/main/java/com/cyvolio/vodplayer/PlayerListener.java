package com.cyvolio.vodplayer;

import com.cyvolio.vodplayer.model.PlaybackParams;

/**
 * The float window uses onPlaybackCompleted to advance to the next folder record.
 */
public interface PlayerListener {
    void onExit();

    void onPlaybackOpened(PlaybackParams playbackParams);

    void onPlaybackCompleted();
}
