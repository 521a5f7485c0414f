/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyvolio.thundervideo.app;

public final class AppInit {
}
