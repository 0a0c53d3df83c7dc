/*
 * Supplies nine four-cell rows to CellGridLayout, and the mode passed to the constructor picks
 * one. A mode outside 0-8 leaves the cells unplaced.
 */
package destiny.photogride.grid;

import android.content.Context;

/*
 * Lays out exactly four photo cells in one of 9 arrangements chosen by the layout mode (0-8).
 */
public class FourFrameCollageView extends CellGridLayout {

    /** Per mode: columns, rows, then column, row, column span and row span of each cell. */
    private static final int[][] MODES = {
            { 2, 2, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1 },
            { 4, 1, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1, 3, 0, 1, 1 },
            { 1, 4, 0, 0, 1, 1, 0, 1, 1, 1, 0, 2, 1, 1, 0, 3, 1, 1 },
            { 2, 3, 0, 0, 1, 3, 1, 0, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1 },
            { 2, 3, 1, 0, 1, 3, 0, 0, 1, 1, 0, 1, 1, 1, 0, 2, 1, 1 },
            { 3, 2, 0, 0, 3, 1, 0, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1 },
            { 3, 2, 0, 1, 3, 1, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1 },
            { 3, 3, 0, 0, 2, 2, 2, 0, 1, 2, 0, 2, 1, 1, 1, 2, 2, 1 },
            { 3, 2, 0, 0, 1, 1, 1, 0, 2, 1, 0, 1, 2, 1, 2, 1, 1, 1 },
    };

    public FourFrameCollageView(Context context, int mode) {
        // Example: mode 3 is 2 columns by 3 rows. The first cell spans all three rows on the left,
        // and three single cells are stacked on the right.
        super(context, MODES, mode);
    }
}
