/*
 * Picks one row of STYLES by the style index and hands it to ShapedFramesView, which reads five
 * floats per frame, giving four frames here. An index outside 0-7 throws
 * ArrayIndexOutOfBoundsException.
 */
package destiny.photogride;

import android.content.Context;

/**
 * Four frames in one of 8 styles (0-7).
 */
public class FourFrameView extends ShapedFramesView {

	/** Per style: shape, left, top, right and bottom of each frame. */
	private static final float[][] STYLES = {
			{ RECT, 0, 0, .5f, .5f, RECT, .5f, 0, 1, .5f, RECT, 0, .5f, .5f, 1, RECT, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, .25f, 1, RECT, .25f, 0, .5f, 1, RECT, .5f, 0, .75f, 1, RECT, .75f, 0, 1, 1 },
			{ RECT, 0, 0, 1, .25f, RECT, 0, .25f, 1, .5f, RECT, 0, .5f, 1, .75f, RECT, 0, .75f, 1, 1 },
			{ HEART, 0, 0, .5f, .5f, HEART, .5f, 0, 1, .5f, HEART, 0, .5f, .5f, 1, HEART, .5f, .5f, 1, 1 },
			{ STAR, 0, 0, .5f, .5f, STAR, .5f, 0, 1, .5f, STAR, 0, .5f, .5f, 1, STAR, .5f, .5f, 1, 1 },
			{ RADIAL, 0, 0, .5f, .5f, RADIAL, .5f, 0, 1, .5f, RADIAL, 0, .5f, .5f, 1, RADIAL, .5f, .5f, 1, 1 },
			{ CURVED, 0, 0, .5f, .5f, CURVED, .5f, 0, 1, .5f, CURVED, 0, .5f, .5f, 1, CURVED, .5f, .5f, 1, 1 },
			{ RECT, 0, 0, 1, .6f, RECT, 0, .6f, 1 / 3f, 1, RECT, 1 / 3f, .6f, 2 / 3f, 1, RECT, 2 / 3f, .6f, 1, 1 },
	};

	public FourFrameView(Context context, int style) {
		// Style 0 is a 2x2 grid, 1 is four columns and 2 is four rows. Styles 3-6 reuse the 2x2
		// cells with heart, star, radial and curved shapes, and 7 puts a 60% tall frame over three
		// columns.
		super(context, STYLES[style]);
	}
}
