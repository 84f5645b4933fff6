/*
 * Gives every grid cell the same inset on all four sides. Two neighbouring cells together leave
 * the full spacing, and the grid's outer edge gets half of it.
 */
package com.mivorio.dev745235.app850465;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Leaves the given spacing, in dp, between the grid's cells: half of it on each side of a cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Converted to pixels before halving, then truncated by the int cast. For example, 3dp at
        // a density of 1 is 3 px, which gives 1 px per side and 2 px between cells.
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
