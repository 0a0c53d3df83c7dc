/*
 * Supplies two ten-int rows to CellGridLayout: mode 0 puts the cells side by side and mode 1
 * stacks them. Any other mode leaves both cells unplaced.
 */
package destiny.photogride.grid;

import android.content.Context;

/*
 * Lays out exactly two photo cells in one of 2 arrangements chosen by the layout mode (0-1).
 */
public class TwoFrameCollageView extends CellGridLayout {

    /** Per mode: columns, rows, then column, row, column span and row span of each cell. */
    private static final int[][] MODES = {
            { 2, 1, 0, 0, 1, 1, 1, 0, 1, 1 },
            { 1, 2, 0, 0, 1, 1, 0, 1, 1, 1 },
    };

    public TwoFrameCollageView(Context context, int mode) {
        super(context, MODES, mode);
    }
}
