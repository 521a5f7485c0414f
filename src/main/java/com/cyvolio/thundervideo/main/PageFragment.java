/*
 * Base pager page that takes its page index from its arguments and calls the private
 * onVisibleToUser hook once the page is both resumed and marked visible. setUserVisibleHint fires
 * the hook on a false-to-true hint change when the fragment is already resumed. onResume fires it
 * when either the stored hint or the framework hint is set.
 */
package com.cyvolio.thundervideo.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PageFragment extends Fragment {
    protected int pageIndex;

    private boolean hintVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before the super call, because super changes what getUserVisibleHint returns; read
        // afterwards, it would equal the new value and hide the false-to-true change.
        boolean oldHintVisible = getUserVisibleHint();
        hintVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        if (hintVisible && !oldHintVisible) {
            // When the fragment is not yet resumed, the stored field lets onResume fire the hook
            // later.
            if (isResumed()) {
                onVisibleToUser();
            }
        }
    }

    /**
     * Stores the index under the key that onCreate reads, so the index survives fragment
     * recreation along with the arguments.
     */
    public static PageFragment newInstance(int pageIndex) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle(5);
        bundle.putInt("page_index", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("page_index");
        }
        new StringBuilder("onCreate mPageIndex = ").append(pageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new StringBuilder("onViewCreated mPageIndex = ").append(pageIndex);
    }

    @Override public void onResume() {
        super.onResume();
        new StringBuilder("onResume mPageIndex = ").append(pageIndex);
        // Runs on every resume while the page is visible, so coming back to a visible page fires
        // the hook again.
        if (hintVisible || getUserVisibleHint()) {
            onVisibleToUser();
        }
    }

    @Override public void onPause() {
        super.onPause();
        new StringBuilder("onPause mPageIndex = ").append(pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        new StringBuilder("onDestroyView mPageIndex = ").append(pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder("onDestroy mPageIndex = ").append(pageIndex);
    }

    public boolean isPageLoaded() {
        return false;
    }

    private void onVisibleToUser() {
        new StringBuilder("onVisibleToUser mPageIndex = ").append(pageIndex);
    }
}
