/*
 * Selects one of 26 rows describing three frames and passes it to ShapedFramesView. Each row is 15
 * floats, five per frame: a shape constant, then left, top, right and bottom on a 0-1 scale across
 * the view. Styles 0-7 split the view into plain rectangles in different ways. Styles 8-15 repeat
 * the column and row thirds with a single shape, 16-23 mix shapes, and 24-25 run three squares
 * down the diagonal.
 */
package destiny.photogride;

import android.content.Context;

/**
 * Three frames in one of 26 styles (0-25).
 */
public class ThreeFrameView extends ShapedFramesView {

	/** Per style: shape, left, top, right and bottom of each frame. */
	private static final float[][] STYLES = {
			{ RECT, 0, 0, 1 / 3f, 1, RECT, 1 / 3f, 0, 2 / 3f, 1, RECT, 2 / 3f, 0, 1, 1 },
			{ RECT, 0, 0, 1, 1 / 3f, RECT, 0, 1 / 3f, 1, 2 / 3f, RECT, 0, 2 / 3f, 1, 1 },
			{ RECT, 0, 0, .5f, 1, RECT, .5f, 0, 1, .5f, RECT, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, .5f, .5f, RECT, 0, .5f, .5f, 1, RECT, .5f, 0, 1, 1 },
			{ RECT, 0, 0, 1, .5f, RECT, 0, .5f, .5f, 1, RECT, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, .5f, .5f, RECT, .5f, 0, 1, .5f, RECT, 0, .5f, 1, 1 },
			{ RECT, 0, 0, 1, .25f, RECT, 0, .25f, 1, .75f, RECT, 0, .75f, 1, 1 },
			{ RECT, 0, 0, .25f, 1, RECT, .25f, 0, .75f, 1, RECT, .75f, 0, 1, 1 },
			{ HEART, 0, 0, 1 / 3f, 1, HEART, 1 / 3f, 0, 2 / 3f, 1, HEART, 2 / 3f, 0, 1, 1 },
			{ HEART, 0, 0, 1, 1 / 3f, HEART, 0, 1 / 3f, 1, 2 / 3f, HEART, 0, 2 / 3f, 1, 1 },
			{ STAR, 0, 0, 1 / 3f, 1, STAR, 1 / 3f, 0, 2 / 3f, 1, STAR, 2 / 3f, 0, 1, 1 },
			{ STAR, 0, 0, 1, 1 / 3f, STAR, 0, 1 / 3f, 1, 2 / 3f, STAR, 0, 2 / 3f, 1, 1 },
			{ CURVED, 0, 0, 1 / 3f, 1, CURVED, 1 / 3f, 0, 2 / 3f, 1, CURVED, 2 / 3f, 0, 1, 1 },
			{ CURVED, 0, 0, 1, 1 / 3f, CURVED, 0, 1 / 3f, 1, 2 / 3f, CURVED, 0, 2 / 3f, 1, 1 },
			{ RADIAL, 0, 0, 1 / 3f, 1, RADIAL, 1 / 3f, 0, 2 / 3f, 1, RADIAL, 2 / 3f, 0, 1, 1 },
			{ RADIAL, 0, 0, 1, 1 / 3f, RADIAL, 0, 1 / 3f, 1, 2 / 3f, RADIAL, 0, 2 / 3f, 1, 1 },
			{ HEART, 0, 0, .5f, 1, RECT, .5f, 0, 1, .5f, RECT, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, .5f, .5f, RECT, 0, .5f, .5f, 1, STAR, .5f, 0, 1, 1 },
			{ RADIAL, 0, 0, 1, .5f, RECT, 0, .5f, .5f, 1, RECT, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, .5f, .5f, RECT, .5f, 0, 1, .5f, CURVED, 0, .5f, 1, 1 },
			{ RECT, 0, 0, .5f, 1, STAR, .5f, 0, 1, .5f, STAR, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, 1, .5f, HEART, 0, .5f, .5f, 1, HEART, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, 1, .25f, HEART, 0, .25f, 1, .75f, RECT, 0, .75f, 1, 1 },
			{ RECT, 0, 0, .25f, 1, STAR, .25f, 0, .75f, 1, RECT, .75f, 0, 1, 1 },
			{ RADIAL, 0, 0, 1 / 3f, 1 / 3f, RADIAL, 1 / 3f, 1 / 3f, 2 / 3f, 2 / 3f, RADIAL, 2 / 3f, 2 / 3f, 1, 1 },
			{ HEART, 0, 0, 1 / 3f, 1 / 3f, HEART, 1 / 3f, 1 / 3f, 2 / 3f, 2 / 3f, HEART, 2 / 3f, 2 / 3f, 1, 1 },
	};

	public ThreeFrameView(Context context, int style) {
		// In style 6 the middle frame runs from .25 to .75 in height, so it is twice as tall as
		// each outer frame. In style 2 the left frame takes the whole height and the other two are
		// stacked on the right half. An index outside 0-25 throws before the superclass
		// constructor runs.
		super(context, STYLES[style]);
	}
}
