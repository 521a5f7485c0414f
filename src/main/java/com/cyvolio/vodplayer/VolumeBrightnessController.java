package com.cyvolio.vodplayer;

/**
 * In the float window, volume is fixed at 1.0 and the volume steps do nothing.
 */
public interface VolumeBrightnessController {
    float getVolume();

    void setVolume(float volume);

    void setBrightness(int brightness);

    void setKeepScreenOn(boolean keepScreenOn);

    void lowerVolume();

    void raiseVolume();

    int getBrightness();
}
