/*
 * Stand-in for the Fabric SDK's kit type (a crash reporting service, not rebuilt here).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
