/*
 * A vertical, non-reversed LinearLayoutManager whose smooth scroll uses its own
 * LinearSmoothScroller, which moves at a fixed speed and stops with the target item centred in the
 * list. Only smoothScrollToPosition is changed; layout and instant scrolling stay as inherited.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 控制滚动速度
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        SpeedScroller speedScroller = new SpeedScroller(recyclerView.getContext());
        // A new scroller is built for every call, so scrolls don't share state.
        speedScroller.setTargetPosition(position);
        startSmoothScroll(speedScroller);
    }

    private class SpeedScroller extends LinearSmoothScroller {
        SpeedScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, which knows the orientation and direction needed to
            // aim at an item that is not yet laid out.
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller reads this as milliseconds per pixel, so a 1000 px scroll takes
            // about one second whatever the screen density.
            return 1f; // 控制速度
        }

        /**
         * Returns the gap between the two centres. With box 0..1000 and item 100..300 it gives 500
         * - 200 = 300, moving the item down so its centre lands at 500; integer division rounds
         * toward zero.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 让目标项滚动到居中位置
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Passed to calculateDtToFit, which ignores it.
            return SNAP_TO_START;
        }
    }
}
