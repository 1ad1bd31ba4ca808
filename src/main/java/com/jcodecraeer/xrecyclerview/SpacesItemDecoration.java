/*
 * Adds spacing around each RecyclerView item in one of two modes chosen by the constructor. The
 * single-value mode puts the same space on the left, right and bottom, and on top only for the
 * item at position 0. The three-value mode uses separate left, right and bottom values and no top.
 * getItemOffsets reads the flag to pick the mode.
 */
package com.jcodecraeer.xrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 瀑布流的间距
 *
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space, leftSpace, rightSpace, bottomSpace;
    // 表示是否设置了左右

    private boolean isdifferenceSet ;
    public SpacesItemDecoration(int space) {
        isdifferenceSet = false;
        this.space = space;
    }
    public SpacesItemDecoration(int left_space,int right_space,int bottom_space) {
        isdifferenceSet = true;
        this.leftSpace = left_space;
        this.rightSpace = right_space;
        this.bottomSpace = bottom_space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the fields of the chosen mode are set, so the other mode's fields stay at 0.
        if(isdifferenceSet){

            outRect.left = leftSpace ;
            outRect.right = rightSpace;
            outRect.top = 0;
            outRect.bottom = bottomSpace;
        }else{
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0) {

                // Other items get no top space, so rows are spaced only by the bottom value.
                outRect.top = space;
            }
        }

    }
}
