/*
 * Finds the first and last visible adapter positions for linear layout managers (GridLayoutManager
 * extends LinearLayoutManager, so grids are included) and for staggered grids. In a staggered grid
 * each span reports its own position, and the code takes the smallest first and the largest last.
 * Any other manager, or null, gives 0.
 */
package com.cyvevel.pea.base.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {

    public static  int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager){
            return ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        }else if(layoutManager instanceof  StaggeredGridLayoutManager ){
            // One slot per span. For example, spans reporting [3, 5, 4] give 3 as the first
            // visible position.
            int[] firstPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstPositions);
            return findMin(firstPositions);
        }
        return 0;
    }

    public static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            // For example, spans reporting [9, 11, 10] give 11.
            return findMax(lastPositions);
        }
        return 0;
    }

    private static int findMin(int[] firstVisibleItemPositions) {
        // Requires a non-empty array. The arrays come from getSpanCount, so they have at least one
        // slot.
        int min = firstVisibleItemPositions[0];

        for (int value : firstVisibleItemPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    private static int findMax(int[] lastVisibleItemPositions) {
        int max = lastVisibleItemPositions[0];
        for (int value : lastVisibleItemPositions) {
            if (value> max) {
                max = value;
            }
        }
        return max;
    }
}
