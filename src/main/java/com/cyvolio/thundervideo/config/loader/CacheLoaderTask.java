/*
 * Runnable that triggers a loader's cache read, so it can run on an executor.
 */
package com.cyvolio.thundervideo.config.loader;

public final class CacheLoaderTask implements Runnable {
	final CacheLoader loader;

	public CacheLoaderTask(CacheLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		loader.loadFromCache();
	}
}
