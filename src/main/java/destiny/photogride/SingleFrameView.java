/*
 * Picks one row of a fixed style table and hands it to ShapedFramesView, which draws a single
 * photo frame from it; getImagePath reads back the photo of that one frame.
 */
package destiny.photogride;

import android.content.Context;

/**
 * One frame in one of 8 styles (0-7): the whole view or a part of it, as a rectangle or a shape.
 */
public class SingleFrameView extends ShapedFramesView {

	/** Per style: shape, left, top, right and bottom of the frame. */
	private static final float[][] STYLES = {
			{ RECT, 0, 0, 1, 1 },
			{ HEART, 0, 0, 1, 1 },
			{ STAR, 0, 0, 1, 1 },
			{ CURVED, 0, 0, 1, 1 },
			{ RADIAL, 0, 0, 1, 1 },
			{ RECT, .1f, .1f, .9f, .9f },
			{ RECT, 0, .2f, 1, .8f },
			{ HEART, .2f, .2f, .8f, .8f },
	};

	public SingleFrameView(Context context, int style) {
		// The style must be 0-7. STYLES[style] is evaluated before the superclass constructor
		// runs, so any other index throws there.
		super(context, STYLES[style]);
	}

	/** The path of the frame's photo, null while it is empty. */
	public String getImagePath() {
		return imagePath(0);
	}
}
