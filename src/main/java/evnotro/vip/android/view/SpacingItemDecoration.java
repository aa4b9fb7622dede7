/*
 * Gives each RecyclerView row its offsets from one pixel spacing, computed once in the
 * constructor; the RecyclerView asks getItemOffsets for every child during layout.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of the given dp between list rows; with includeEdge also around every row and above the
 * first.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(Context context, int spacingDp) {
        this(context, spacingDp, false);
    }

    public SpacingItemDecoration(Context context, int spacingDp, boolean includeEdge) {
        // Converts dp to pixels by screen density, rounded: 8 dp at density 2.75 gives 22 px.
        this.spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child with no adapter position (-1, as while it is being removed) counts as not first.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        if (includeEdge) {
            outRect.set(spacing, first ? spacing : 0, spacing, spacing);
        } else {
            // Only the gap above each row after the first is set, so rows sit spacing apart with
            // none at the list's ends.
            outRect.set(0, first ? 0 : spacing, 0, 0);
        }
    }
}
