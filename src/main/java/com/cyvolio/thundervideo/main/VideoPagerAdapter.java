/*
 * Supplies a state-saving pager with two tabs whose titles come from string resources, and tells a
 * FragmentCallback which fragment a page uses. getItem first reuses the fragment the
 * FragmentManager holds at the same list index, and otherwise creates one by position.
 * instantiateItem reports an existing fragment before delegating to the superclass.
 */
package com.cyvolio.thundervideo.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.main.video.folder.FolderListFragment;
import com.cyvolio.thundervideo.main.video.list.VideoListFragment;

import java.util.List;

public final class VideoPagerAdapter
        extends FragmentStatePagerAdapter {

    /**
     * Maps tab index to tab info; getCount and getPageTitle read it, so its keys must run from 0
     * to the count minus one, or getPageTitle dereferences null.
     */
    private SparseArray<TabInfo> tabs = new SparseArray<>();
    private FragmentManager fragmentManager;

    private FragmentCallback listener;

    public VideoPagerAdapter(FragmentManager fragmentManager, Context context,
            FragmentCallback fragmentListener) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        SparseArray<TabInfo> tabs = new SparseArray<>(3);
        TabInfo recent = new TabInfo(0, context.getString(R.string.page_title_video_recent));
        tabs.put(recent.index, recent);
        TabInfo album = new TabInfo(1, context.getString(R.string.page_title_video_album));
        tabs.put(album.index, album);
        this.tabs = tabs;
        this.listener = fragmentListener;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Assumes the manager's fragment list is ordered like the pager positions; a null list, a
        // short list or a null slot falls through to creating a new fragment.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        // Position 0 gets VideoListFragment, position 1 gets FolderListFragment, and any other
        // position gets a plain PageFragment.
        if (position == 0) {
            fragment = VideoListFragment.newInstance(position);
        } else if (position == 1) {
            fragment = FolderListFragment.newInstance(position);
        } else {
            fragment = PageFragment.newInstance(position);
        }
        new StringBuilder("getItem newFragment ").append(position).append("|fragment=")
                .append(fragment);
        // Only newly created fragments are reported here; reused ones have already returned.
        notifyFragmentSelected(fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            new StringBuilder("instantiateItem--position=").append(position).append("|fragment=")
                    .append(fragment);
            if (fragment != null) {
                notifyFragmentSelected(fragment);
            }
        }

        // The superclass may itself call getItem, so the callback can fire twice for one position.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    private void notifyFragmentSelected(Fragment selectedFragment) {
        if (listener != null) {
            listener.onFragmentSelected(selectedFragment);
        }
    }

    public static interface FragmentCallback {
        void onFragmentSelected(Fragment fragment);
    }

    static final class TabInfo {
        CharSequence title;
        int index;

        TabInfo(int index, CharSequence title) {
            this.title = title;
            this.index = index;
        }
    }
}
