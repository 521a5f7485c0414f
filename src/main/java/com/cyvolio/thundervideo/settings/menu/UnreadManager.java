package com.cyvolio.thundervideo.settings.menu;

import android.util.SparseArray;

import java.util.Observable;

/**
 * Unread counts of the settings rows by SettingItem type; only the upgrade row (type 5) gets one.
 * Every change is sent to the observers: the settings list and the main screen's settings red dot.
 */
public final class UnreadManager extends Observable {
    private static final UnreadManager instance = new UnreadManager();

    public final UnreadStore unreadStore = new UnreadStore();

    public static UnreadManager getInstance() {
        return instance;
    }

    /**
     * Sets the upgrade row's count.
     */
    public void setUnreadCount(int count) {
        unreadStore.getItem(5).unreadCount = count;
        setChanged();
        notifyObservers();
    }

    /**
     * Zeroes every row's count.
     */
    public void clearUnread() {
        for (int i = 0; i < unreadStore.items.size(); i++) {
            unreadStore.items.valueAt(i).unreadCount = 0;
        }
        setChanged();
        notifyObservers();
    }

    public static final class UnreadStore {
        final SparseArray<UnreadItem> items = new SparseArray<>();

        /**
         * A type that never had a count reads 0.
         */
        public UnreadItem getItem(int type) {
            UnreadItem item = items.get(type);
            if (item == null) {
                item = new UnreadItem();
                items.put(type, item);
            }
            return item;
        }
    }

    public static final class UnreadItem {
        public int unreadCount = 0;
    }
}
