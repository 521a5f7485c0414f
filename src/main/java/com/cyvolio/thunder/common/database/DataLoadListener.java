package com.cyvolio.thunder.common.database;

/**
 * data load listener
 */

public interface DataLoadListener<D> {
    /**
     * Receives the loaded result; nothing here fixes its thread or nullability.
     */
    void onLoaded(D result);
}
