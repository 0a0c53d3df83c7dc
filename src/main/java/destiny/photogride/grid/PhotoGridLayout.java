/*
 * Tiles five child views into fixed photo-grid arrangements inside a custom ViewGroup. onMeasure
 * first lets the framework set the group's own size. For the selected mode it then derives each
 * slot's width and height from that size, minus twice the padding and one gap for each boundary
 * between cells, and measures each child against its slot. onLayout then places the children,
 * starting every row and column at the padding and offsetting later cells by the measured sizes of
 * cells already placed plus gaps. The two methods share the padding, gap and layoutMode fields and
 * must match branch for branch, because layout reads only what measure produced.
 */
package destiny.photogride.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import destiny.photogride.DensityUtils;

/*
 * Lays out exactly five photo cells in one of 22 fixed arrangements chosen by
 * the layout mode (0-21). Cells are separated by "gap" and the whole grid is
 * inset by "padding". With any other child count nothing is measured or laid out.
 */
public class PhotoGridLayout extends ViewGroup {

    /**
     * Space left between neighbouring cells. Each slot formula subtracts one gap for every
     * boundary between cells along that axis, so n cells across an axis cost n - 1 gaps before the
     * remainder is divided by n.
     */
    private float gap;
    /**
     * Inset applied on all four sides of the grid. Slot sizes subtract 2 * padding from each axis,
     * and the first cell of every row or column starts at padding, so the last cell ends about
     * padding short of the far edge.
     */
    private float padding;
    /**
     * Selects one branch in both onMeasure and onLayout, which test it with the same chain of
     * comparisons. A value with no matching branch measures and places no child. Among the shown
     * code only the constructor sets it.
     */
    private int layoutMode = 0;

    /**
     * Stores the mode exactly as given, with no range check. The constructor also fixes the
     * spacing once; neither measure nor layout recomputes gap or padding.
     */
    public PhotoGridLayout(Context context, int mode) {
        super(context);
        layoutMode = mode;


        // The float results of DensityUtils.dpToPx for 10 and 5 are kept unrounded here. Rounding
        // happens only where onMeasure and onLayout cast their sums to int, so fractional spacing
        // is truncated at each computed edge rather than stored.
        gap = DensityUtils.dpToPx(10.0F, getContext());
        padding = DensityUtils.dpToPx(5.0F, getContext());
    }

    /**
     * Measures the group through the default path, then, with exactly five children, builds one
     * spec per slot from the group's measured size and measures each child with its slot's spec.
     * Each child spec keeps the mode of the incoming spec and changes only the size. measureChild
     * combines that spec with the child's LayoutParams: a MATCH_PARENT child takes the slot size
     * under the same mode, and a WRAP_CONTENT child gets it only as an upper limit. measureChild
     * also subtracts the view's framework padding, which is separate from the padding field.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // This call must come first, because it records the group's measured width and height, and
        // every slot size below reads them back through getMeasuredWidth and getMeasuredHeight.
        // For EXACTLY and AT_MOST specs that measured size is the spec size; under UNSPECIFIED the
        // default path falls back to the suggested minimum size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With any count but five, the group keeps the size set above and no child is measured.
        // With fewer children the getChildAt calls below would return null, so onLayout repeats
        // the same check.
        if (getChildCount() != 5) {
            return;
        }

        // Mode 0 is one column of five rows: every child gets the full inner width and a fifth of
        // the inner height left after four gaps.
        if (layoutMode == 0)
        {
            // The examples in this class assume the group measured at 1000 by 1200, with padding 5
            // and gap 10, which gives an inner area of 990 by 1190. In mode 0 every child gets
            // that full 990 width.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(
                    widthMeasureSpec));
            // The cast binds before the division, so the float difference is truncated to int
            // first and then integer-divided, and remainder pixels are dropped. Example: 1200 - 10
            // - 40 = 1150, and 1150 / 5 = 230 per row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 4 * gap) / 5, MeasureSpec.getMode(heightMeasureSpec));
            // measureChildren hands the same pair of specs to every child but skips children whose
            // visibility is GONE. The other modes call measureChild by index, which measures each
            // named child whatever its visibility.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 1)
        {
            // Mode 1 is mode 0 transposed: five side-by-side columns, each (inner width - 4 gaps)
            // / 5 wide and the full inner height tall. In the example that is (1000 - 10 - 40) / 5
            // = 190 by 1190.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 4 * gap) / 5, MeasureSpec.getMode(
                    widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 2)
        {
            // Mode 2 uses three rows of equal height, (inner height - 2 gaps) / 3, with children 0
            // and 4 as full-width bands. In the example each row is (1200 - 10 - 20) / 3 = 390
            // tall.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            // Only the width spec is rebuilt here; the height spec from above is reused, so the
            // three middle cells share the row height. The mode is read back from the previous
            // spec, which carried the parent's mode, so it stays unchanged. In the example each
            // middle cell is 970 / 3 = 323 wide.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 3)
        {
            // Mode 3 is mode 2 turned on its side: three columns of (inner width - 2 gaps) / 3,
            // with children 0 and 4 as full-height outer columns.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            // The width spec from above is kept, so the three stacked middle cells match the outer
            // columns' width while splitting the inner height into thirds after two gaps.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 4)
        {
            // Mode 4 splits the inner height into two halves after one gap, and child 0 is the
            // full-width top band. Example: (1200 - 10 - 10) / 2 = 590 per half.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);

            // Four cells share the bottom row, so three gaps come out of the width before
            // dividing: (1000 - 10 - 30) / 4 = 240 in the example. The half height from above is
            // reused.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 3 * gap) / 4, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

        }
        else if (layoutMode == 5)
        {
            // Mode 5 mirrors mode 4 vertically: child 4 is the full-width half-height band, which
            // onLayout puts below the row formed by children 0 to 3.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 3 * gap) / 4, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 6)
        {
            // Mode 6 splits the inner width into two halves after one gap. Child 0 fills the left
            // half at the full inner height, (1000 - 10 - 10) / 2 = 490 wide in the example.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);

            // The other four children keep the half width and stack in the right column, each
            // (1200 - 10 - 30) / 4 = 290 tall in the example.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 3 * gap) / 4, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

        }
        else if (layoutMode == 7)
        {
            // Mode 7 mirrors mode 6 horizontally: child 4 becomes the full-height half column,
            // which onLayout places to the right of the stack formed by children 0 to 3.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 3 * gap) / 4, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 8)
        {
            // Mode 8 uses three equal rows. Children 0 to 2 are third-width cells sharing the top
            // row, and children 3 and 4 then become full-width rows below them.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);

            // The height spec is left as the third computed above, so the two full-width rows are
            // exactly as tall as the top row's cells.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 9)
        {
            // Mode 9 reverses mode 8: children 2 to 4 are the three small cells, which onLayout
            // puts in the bottom row, and children 0 and 1 get the full width as the top two rows.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 10)
        {
            // Mode 10 works in three equal columns. Children 2 to 4 are third-by-third cells that
            // onLayout stacks in the right column, and children 0 and 1 are then given the full
            // inner height as two tall columns.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            // Only the height spec changes, so the tall columns keep the third width computed
            // above.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 11)
        {
            // Mode 11 mirrors mode 10: children 0 to 2 are the stacked third-by-third cells,
            // placed in the left column by onLayout, and children 3 and 4 become the tall middle
            // and right columns.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 12)
        {
            // Mode 12 uses three equal rows. Child 0 is a full-width top band, and the other
            // children are measured as half-width cells that form two rows of two.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - 2 * padding)), MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);

            // The half width takes one gap out first: (1000 - 10 - 10) / 2 = 490 in the example,
            // with each row (1200 - 10 - 20) / 3 = 390 tall.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 13)
        {
            // Mode 13 flips mode 12: child 4 is the full-width band, which onLayout places as the
            // bottom row under two rows of half-width cells formed by children 0 to 3.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((getMeasuredWidth() - 2 * padding)), MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 14)
        {
            // Mode 14 uses three equal columns, and child 4 takes a full-height column, which
            // onLayout places on the right.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            // Children 0 to 3 keep the third width and get half the inner height after one gap,
            // forming a two-by-two block across the left two columns.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 15)
        {
            // Mode 15 mirrors mode 14: child 0 is the full-height column that onLayout puts on the
            // left, and children 1 to 4 form the two-by-two block to its right.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 16)
        {
            // Mode 16 uses two equal rows, and children 0 and 1 split the top row into halves of
            // (inner width - gap) / 2.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);

            // The bottom three keep the half height but split the width into thirds. In the
            // 1000-wide example that is 323 against 490 for the top cells, so the column edges of
            // the two rows do not line up.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 17)
        {
            // Mode 17 is mode 16 upside down: children 3 and 4 are the two half-width cells,
            // placed on the bottom row, and children 0 to 2 are the thirds of the top row.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 18)
        {
            // Mode 18 uses two equal columns, and children 0 and 1 are half-by-half cells stacked
            // in the left column.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);

            // Children 2 to 4 keep the half width and take thirds of the height, stacked in the
            // right column. In the example the left cells are 590 tall against 390 on the right.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 19)
        {
            // Mode 19 mirrors mode 18: children 3 and 4 are the two half-height cells of the right
            // column, and children 0 to 2 are the three third-height cells of the left column.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 20)
        {
            // Mode 20 uses three equal rows. Children 0, 1, 3 and 4 are half-width cells forming
            // the top and bottom rows, and child 2 then gets the full width as the middle band.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - gap) / 2, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding), MeasureSpec.getMode(widthMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
        }
        else if (layoutMode == 21)
        {
            // Mode 21 is mode 20 turned on its side: three equal columns. Children 0, 1, 3 and 4
            // are half-height cells in the left and right columns, and child 2 gets the full inner
            // height as the middle column.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() - 2 * padding - 2 * gap) / 3, MeasureSpec.getMode(widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding - gap) / 2, MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(1), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(3), widthMeasureSpec, heightMeasureSpec);
            measureChild(getChildAt(4), widthMeasureSpec, heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (getMeasuredHeight() - 2 * padding), MeasureSpec.getMode(heightMeasureSpec));
            measureChild(getChildAt(2), widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Places the five children in this group's own coordinate space, so l, t, r and b are not
     * read. Each position starts from padding and adds the measured sizes and gaps of cells
     * already placed. A cell's right and bottom edges are its truncated left or top plus its own
     * measured size, so every child is laid out at exactly its measured size. Because offsets come
     * from neighbours' measured sizes, a child measured smaller than its slot, as under
     * WRAP_CONTENT, moves the cells offset from it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // This must agree with the check in onMeasure: with any other count this class measured no
        // child, and with fewer than five getChildAt would return null for the missing indices.
        if (getChildCount() != 5) {
            return;
        }

        // view1 to view5 are children 0 to 4 in child order. The mode branches below use these
        // names, while onMeasure uses the indices.
        View view1 = getChildAt(0);
        View view2 = getChildAt(1);
        View view3 = getChildAt(2);
        View view4 = getChildAt(3);
        View view5 = getChildAt(4);

        if (layoutMode == 0)
        {
            // Mode 0: each row's top is padding plus k of view1's heights and k gaps, which works
            // because all five rows were measured alike. In the example view2 starts at 5 + 230 +
            // 10 = 245 and view5 at 5 + 920 + 40 = 965, ending at 1195.
            view1.layout((int) padding, (int) padding, (int) padding + view1.getMeasuredWidth(),
                    (int) padding + view1.getMeasuredHeight());

            // The float sum is cast only after the gap is added, so fractional padding and gap are
            // truncated once per edge rather than per term.
            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + 3 * view1.getMeasuredHeight() + 3 * gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + 3 * view1.getMeasuredHeight() + 3 * gap) + view4.getMeasuredHeight());

            view5.layout((int) padding, (int) (padding + 4 * view1.getMeasuredHeight() + 4 * gap),
                    (int) padding + view5.getMeasuredWidth(),
                    (int) (padding + 4 * view1.getMeasuredHeight() + 4 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 1)
        {
            // Mode 1 uses the same stepping along x: each column's left edge is padding plus k of
            // view1's widths and k gaps. In the example view5 spans 805 to 995.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + 3 * view1.getMeasuredWidth() + 3 * gap), (int) padding,
                    (int) (padding + 3 * view1.getMeasuredWidth() + 3 * gap) + view4.getMeasuredWidth(),
                    (int) padding + view4.getMeasuredHeight());

            view5.layout((int) (padding + 4 * view1.getMeasuredWidth() + 4 * gap), (int) padding,
                    (int) (padding + 4 * view1.getMeasuredWidth() + 4 * gap) + view5.getMeasuredWidth(),
                    (int) padding + view5.getMeasuredHeight());
        }
        else if (layoutMode == 2)
        {
            // Mode 2: view1 is the top band. view2 to view4 share the second row one row height
            // and one gap down, stepping right by view2's width, and view5 is the bottom band two
            // rows down.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) (padding + view2.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view2.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            // With the example's 323-wide middle cells, view4 spans 671 to 994. That is one pixel
            // short of view1's right edge at 995, because the integer division in onMeasure
            // dropped the remainder of 970 / 3.
            view4.layout((int) (padding + 2 * view2.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view2.getMeasuredWidth() + 2 * gap) + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 3)
        {
            // Mode 3: view1 is the left column, view2 to view4 stack in the middle column stepping
            // down by view2's height, and view5 is the right column two column widths across.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + view2.getMeasuredHeight() + gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) (padding + view2.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view2.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + 2 * view2.getMeasuredHeight() + 2 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) padding + view5.getMeasuredHeight());
        }
        else if (layoutMode == 4)
        {
            // Mode 4: view1 is the top band, and view2 to view5 line up along the second row,
            // stepping right by view2's width plus a gap. Their left edges in the example are 5,
            // 255, 505 and 755.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) (padding + view2.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view2.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + 2 * view2.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view2.getMeasuredWidth() + 2 * gap) + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 3 * view2.getMeasuredWidth() + 3 * gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + 3 * view2.getMeasuredWidth() + 3 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 5)
        {
            // Mode 5: view1 to view4 line the top row, stepping by view1's width, and view5 spans
            // the second row under them.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + 3 * view1.getMeasuredWidth() + 3 * gap), (int) padding,
                    (int) (padding + 3 * view1.getMeasuredWidth() + 3 * gap) + view4.getMeasuredWidth(),
                    (int) padding + view4.getMeasuredHeight());

            view5.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view5.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 6)
        {
            // Mode 6: view1 takes the left half, and view2 to view5 stack down the right half.
            // Each top is padding plus k of view2's heights and k gaps: 5, 305, 605 and 905 in the
            // example.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + view2.getMeasuredHeight() + gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) (padding + view2.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view2.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + 2 * view2.getMeasuredHeight() + 2 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + 3 * view2.getMeasuredHeight() + 3 * gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + 3 * view2.getMeasuredHeight() + 3 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 7)
        {
            // Mode 7: view1 to view4 stack down the left column, stepping by view1's height, and
            // view5 fills the right column from the top.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + 3 * view1.getMeasuredHeight() + 3 * gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + 3 * view1.getMeasuredHeight() + 3 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) padding + view5.getMeasuredHeight());
        }
        else if (layoutMode == 8)
        {
            // Mode 8: view1 to view3 share the top row, and view4 and view5 start at x = padding
            // as the second and third full-width rows. Their tops use view1's height, which equals
            // theirs because all were measured with the same height spec.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 9)
        {
            // Mode 9: view1 and view2 are the first two full-width rows, and view3 to view5 share
            // the third row, stepping right by view3's width.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view3.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view3.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view3.getMeasuredWidth() + 2 * gap),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) (padding + 2 * view3.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 10)
        {
            // Mode 10: view1 and view2 are the tall left and middle columns. view3 to view5 stack
            // in the right column at x = padding + 2 widths + 2 gaps, 671 in the example, stepping
            // down by view3's height.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view3.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view4.getMeasuredWidth(),
                    (int) (padding + view3.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap),
                    (int) (padding + 2 * view3.getMeasuredHeight() + 2 * gap),
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view3.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 11)
        {
            // Mode 11: view1 to view3 stack in the left column, stepping by view1's height, and
            // view4 and view5 are the tall middle and right columns.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) padding + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) padding + view5.getMeasuredHeight());
        }
        else if (layoutMode == 12)
        {
            // Mode 12: view1 is the top band, view2 and view3 form the second row, and view4 and
            // view5 form the third. The right cell of each row is offset by the left cell's width
            // plus a gap, 5 + 490 + 10 = 505 in the example.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) (padding + view2.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view2.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view4.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view4.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 13)
        {
            // Mode 13: view1 and view2 form the top row, view3 and view4 the second row, and view5
            // is the full-width band two rows down.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view3.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view3.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) padding,
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 14)
        {
            // Mode 14: view1 and view2 form the top of the left two-by-two block and view3 and
            // view4 its bottom. view5 is the tall right column at x = padding + 2 widths + 2 gaps.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            // view4 takes its x from view3 and its y from view2, the cells to its left and above
            // it.
            view4.layout((int) (padding + view3.getMeasuredWidth() + gap),
                    (int) (padding + view2.getMeasuredHeight() + gap),
                    (int) (padding + view3.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + view2.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap),
                    (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) padding + view5.getMeasuredHeight());
        }
        else if (layoutMode == 15)
        {
            // Mode 15: view1 is the tall left column, view2 and view3 are the top of the block to
            // its right, and view4 and view5 sit under them, each offset by the height of the cell
            // above.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + view2.getMeasuredHeight() + gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + view2.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view3.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + view3.getMeasuredHeight() + gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 16)
        {
            // Mode 16: view1 and view2 split the top row, and view3 to view5 split the second row.
            // The second row steps by view3's width rather than view1's, since the two rows were
            // measured with different widths.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view3.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view3.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view3.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view3.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view5.getMeasuredHeight());

        }
        else if (layoutMode == 17)
        {
            // Mode 17: view1 to view3 split the top row, stepping by view1's third width. view4
            // and view5 split the bottom row, with view5 offset by view4's half width.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view4.getMeasuredWidth() + gap),
                    (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) (padding + view4.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 18)
        {
            // Mode 18: view1 and view2 stack in the left column, and view3 to view5 stack in the
            // right column, stepping by view3's third height rather than view1's half height.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + view3.getMeasuredHeight() + gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) (padding + view3.getMeasuredHeight() + gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view3.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view3.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());

        }
        else if (layoutMode == 19)
        {
            // Mode 19: view1 to view3 stack in the left column by view1's third height, and view4
            // and view5 split the right column, with view5 starting below view4.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view3.getMeasuredHeight());

            view4.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view4.getMeasuredWidth(),
                    (int) padding + view4.getMeasuredHeight());

            view5.layout((int) (padding + view1.getMeasuredWidth() + gap),
                    (int) (padding + view4.getMeasuredHeight() + gap),
                    (int) (padding + view1.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + view4.getMeasuredHeight() + gap) + view5.getMeasuredHeight());
        }
        else if (layoutMode == 20)
        {
            // Mode 20: view1 and view2 form the top row, view3 is the full-width middle band, and
            // view4 and view5 form the bottom row two row heights down. Every row steps by view1's
            // height because all rows share one height spec.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view2.getMeasuredWidth(),
                    (int) padding + view2.getMeasuredHeight());

            view3.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view3.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view3.getMeasuredHeight());

            view4.layout((int) padding, (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) padding + view4.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view4.getMeasuredHeight());

            view5.layout((int) (padding + view4.getMeasuredWidth() + gap),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap),
                    (int) (padding + view4.getMeasuredWidth() + gap) + view5.getMeasuredWidth(),
                    (int) (padding + 2 * view1.getMeasuredHeight() + 2 * gap) + view5.getMeasuredHeight());

        }
        else if (layoutMode == 21)
        {
            // Mode 21: view1 and view2 stack in the left column, view3 is the tall middle column,
            // and view4 and view5 stack in the right column two widths across.
            view1.layout((int) padding, (int) padding,
                    (int) padding + view1.getMeasuredWidth(), (int) padding + view1.getMeasuredHeight());

            view2.layout((int) padding, (int) (padding + view1.getMeasuredHeight() + gap),
                    (int) padding + view2.getMeasuredWidth(),
                    (int) (padding + view1.getMeasuredHeight() + gap) + view2.getMeasuredHeight());

            view3.layout((int) (padding + view1.getMeasuredWidth() + gap), (int) padding,
                    (int) (padding + view1.getMeasuredWidth() + gap) + view3.getMeasuredWidth(),
                    (int) padding + view3.getMeasuredHeight());

            view4.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap), (int) padding,
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view4.getMeasuredWidth(),
                    (int) padding + view4.getMeasuredHeight());

            view5.layout((int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap),
                    (int) (padding + view4.getMeasuredHeight() + gap),
                    (int) (padding + 2 * view1.getMeasuredWidth() + 2 * gap) + view5.getMeasuredWidth(),
                    (int) (padding + view4.getMeasuredHeight() + gap) + view5.getMeasuredHeight());

        }
    }
}
