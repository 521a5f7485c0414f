/*
 * Sets the spacing around each card in a two-column grid. The four sizes are read once from
 * dimension resources in the constructor. For each child, getItemOffsets works out the column from
 * the item's position. Outer columns get the left margin on their outside edge, every item gets a
 * bottom gap, and items in the first row also get the top margin.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.n0909.watchnowpro.R;

/**
 * 给每个item设置上下左右间距
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This must match the layout manager's column count (VideoListActivity uses a two-column
     * GridLayoutManager). With 2, positions 0, 2 and 4 fall in column 0, and 1, 3 and 5 fall in
     * column 1.
     */
    private int spanCount = 2;

    private int leftMargin; // 左边缘的间距
    private int topMargin;  // 上边缘的间距
    private int horizontalSpace; // 每一列之间的间距
    private int verticalSpace; //每一行之间的间距

    public GridSpacingItemDecoration(Context context) {
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        leftMargin = (int) context.getResources().getDimension(R.dimen.video_card_grid_left_margin);
        topMargin = (int) context.getResources().getDimension(R.dimen.video_card_grid_top_margin);
        horizontalSpace = (int) context.getResources().getDimension(R.dimen.video_card_grid_horizontal_space);
        verticalSpace = (int) context.getResources().getDimension(R.dimen.video_card_grid_vertical_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // getChildAdapterPosition returns -1 while the adapter position is unknown, for example
        // during pending updates. The layout position is used then so the column index is not
        // negative.
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            position = parent.getChildLayoutPosition(view);
        }
        int index = position % spanCount;

        if (index == 0) { // 这是第0列
            outRect.left = leftMargin;
        } else {
            outRect.left = 0;
        }
        // The two checks are independent, and the right edge reuses leftMargin, so both outer
        // edges of the grid get equal margins.
        if (index == spanCount - 1) { // 这是第1列
            outRect.right = leftMargin;
        } else {
            outRect.right = 0;
        }

        // 下边界换行
        outRect.bottom = verticalSpace;
        // Positions 0 and 1 make up the first row.
        if (position < spanCount) {
            outRect.top = topMargin; // 第一行才有顶部间距
        }

        new StringBuilder("end---pos=").append(position).append(" outRect=").append(outRect);
    }
}
