package com.cyvolio.vodplayer;

/**
 * In the float window, speed is fixed at 1.0 and pause and stop do nothing.
 */
public interface PlayerController {
    float getSpeed();

    void setSpeed(float speed);

    void setScreenFlags(int flags);

    void setKeepScreenOn(boolean keepScreenOn);

    void pause();

    void stop();

    int getBatteryLevel();
}
