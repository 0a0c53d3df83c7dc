/*
 * Hands one of five two-frame rows to ShapedFramesView. Style 3 splits at .6, so the rectangle
 * above is taller than the star below.
 */
package destiny.photogride;

import android.content.Context;

/**
 * Two frames in one of 5 styles (0-4).
 */
public class TwoFrameView extends ShapedFramesView {

	/** Per style: shape, left, top, right and bottom of each frame. */
	private static final float[][] STYLES = {
			{ RECT, 0, 0, .5f, 1, RECT, .5f, 0, 1, 1 },
			{ RECT, 0, 0, 1, .5f, RECT, 0, .5f, 1, 1 },
			{ HEART, 0, 0, .5f, 1, HEART, .5f, 0, 1, 1 },
			{ RECT, 0, 0, 1, .6f, STAR, 0, .6f, 1, 1 },
			{ RADIAL, 0, 0, 1, .5f, RADIAL, 0, .5f, 1, 1 },
	};

	public TwoFrameView(Context context, int style) {
		// An index outside 0-4 throws before the superclass constructor runs.
		super(context, STYLES[style]);
	}
}
