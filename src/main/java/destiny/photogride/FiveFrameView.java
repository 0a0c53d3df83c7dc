/*
 * Picks one row of STYLES by the style index and hands it to ShapedFramesView, which reads it five
 * floats per frame. An index outside 0-2 throws ArrayIndexOutOfBoundsException.
 */
package destiny.photogride;

import android.content.Context;

/**
 * Five frames in one of 3 styles (0-2).
 */
public class FiveFrameView extends ShapedFramesView {

	/** Per style: shape, left, top, right and bottom of each frame. */
	private static final float[][] STYLES = {
			{ RECT, 0, 0, .5f, .5f, RECT, .5f, 0, 1, .5f,
					RECT, 0, .5f, 1 / 3f, 1, RECT, 1 / 3f, .5f, 2 / 3f, 1, RECT, 2 / 3f, .5f, 1, 1 },
			{ RADIAL, 1 / 3f, 0, 2 / 3f, 1 / 3f, RADIAL, 0, 1 / 3f, 1 / 3f, 2 / 3f, RADIAL, 1 / 3f, 1 / 3f, 2 / 3f, 2 / 3f,
					RADIAL, 2 / 3f, 1 / 3f, 1, 2 / 3f, RADIAL, 1 / 3f, 2 / 3f, 2 / 3f, 1 },
			{ RECT, 0, 0, .5f, 1, RECT, .5f, 0, 1, .25f, RECT, .5f, .25f, 1, .5f,
					RECT, .5f, .5f, 1, .75f, RECT, .5f, .75f, 1, 1 },
	};

	public FiveFrameView(Context context, int style) {
		// Style 0, for example, has two halves across the top and three thirds across the bottom.
		// Style 2 has a left half and four stacked quarters on the right.
		super(context, STYLES[style]);
	}
}
