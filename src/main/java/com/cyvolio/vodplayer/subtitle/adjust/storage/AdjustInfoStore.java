/*
 * Holds one eagerly created instance, reached only through the nested holder. The class has no
 * state or methods of its own.
 */
package com.cyvolio.vodplayer.subtitle.adjust.storage;

/**
 * 字幕调整信息存储服务
 */
public final class AdjustInfoStore {

    private AdjustInfoStore() {
    }

    public static final class SingletonHolder {

        private static AdjustInfoStore instance = new AdjustInfoStore();

        public static AdjustInfoStore getInstance() {
            return instance;
        }
    }
}
