package com.cyvolio.thundervideo.util;

/**
 * Has no members; the tab sizing work is in TabLayoutUtils$1.
 */
public final class TabLayoutUtils {
}
