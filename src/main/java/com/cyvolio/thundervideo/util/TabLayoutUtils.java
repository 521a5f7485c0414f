package com.cyvolio.thundervideo.util;

/**
 * Has no members; the tab sizing work is in common.TabIndicatorTask.
 */
public final class TabLayoutUtils {
}
