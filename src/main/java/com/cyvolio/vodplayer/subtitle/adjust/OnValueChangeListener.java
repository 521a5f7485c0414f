/*
 * Receives the value of the item selected after scrolling stops.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

/**
 * 滚动选择监听
 */
public interface OnValueChangeListener {
    void onValueChanged(int value);
}
