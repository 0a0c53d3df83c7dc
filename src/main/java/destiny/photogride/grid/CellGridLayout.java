/*
 * Subclasses pass a table of arrangements and a mode, and the chosen row is fixed at construction.
 * Measuring and layout each recompute the column and row sizes from the measured size. Both do
 * nothing until the child count matches the row.
 */
package destiny.photogride.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import destiny.photogride.DensityUtils;

/*
 * Lays out a fixed number of photo cells in one of a table of arrangements, with the conventions
 * of PhotoGridLayout: cells are separated by "gap" and the whole grid is inset by "padding"; with
 * any other child count, or a mode outside the table, nothing is measured or laid out.
 *
 * An arrangement is {columns, rows, then column, row, column span and row span of each cell}.
 * The space inside the padding is split into equal columns and rows with gap between them; a cell
 * spanning n columns is n columns wide plus the n - 1 gaps it covers.
 */
public class CellGridLayout extends ViewGroup {

    private final float gap;
    private final float padding;
    private final int[] arrangement;

    protected CellGridLayout(Context context, int[][] arrangements, int mode) {
        super(context);
        // A mode outside the table leaves arrangement null rather than throwing, and isArranged
        // then treats the view as unarranged.
        arrangement = mode >= 0 && mode < arrangements.length ? arrangements[mode] : null;
        // Gap and padding are converted from dp once, here, using the density at construction
        // time.
        gap = DensityUtils.dpToPx(10.0F, getContext());
        padding = DensityUtils.dpToPx(5.0F, getContext());
    }

    private boolean isArranged() {
        // Each cell takes four ints after the two header ints, so an 18-int row expects (18 - 2) /
        // 4 = 4 children.
        return arrangement != null && getChildCount() == (arrangement.length - 2) / 4;
    }

    private float columnWidth() {
        // Example: a width of 720 px with 5 px padding, 10 px gap and 2 columns gives (720 - 10 -
        // 10) / 2 = 350 px per column.
        return (getMeasuredWidth() - 2 * padding - (arrangement[0] - 1) * gap) / arrangement[0];
    }

    private float rowHeight() {
        return (getMeasuredHeight() - 2 * padding - (arrangement[1] - 1) * gap) / arrangement[1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cell sizes come from this view's own measured size, so it is set first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isArranged()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // A cell spanning 2 of those 350 px columns is measured 2 * 350 + 10 = 710 px wide,
            // counting the gap it covers.
            int columnSpan = arrangement[4 * i + 4];
            int rowSpan = arrangement[4 * i + 5];
            // Each spec keeps the parent's mode and only swaps in the cell size.
            measureChild(getChildAt(i),
                    MeasureSpec.makeMeasureSpec((int) (columnSpan * columnWidth() + (columnSpan - 1) * gap),
                            MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec((int) (rowSpan * rowHeight() + (rowSpan - 1) * gap),
                            MeasureSpec.getMode(heightMeasureSpec)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isArranged()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each earlier column adds one column width and one gap, so column 1 starts at 5 + 1 *
            // (350 + 10) = 365 px. Positions are truncated to whole pixels.
            int left = (int) (padding + arrangement[4 * i + 2] * (columnWidth() + gap));
            int top = (int) (padding + arrangement[4 * i + 3] * (rowHeight() + gap));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
