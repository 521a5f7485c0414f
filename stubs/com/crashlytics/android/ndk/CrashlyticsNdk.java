/*
 * Stand-in for the Crashlytics NDK kit (a crash reporting service, not rebuilt here).
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
