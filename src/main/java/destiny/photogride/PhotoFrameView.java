/*
 * Fixes the style to one RECT frame spanning the whole view, so index 0 is the only frame. The
 * path accessors just wrap putImage and imagePath for it.
 */
package destiny.photogride;

import android.content.Context;

/**
 * One cell of a predefined grid: a single rectangular frame filling the cell, with rounded
 * corners. A tap reports the tap point in the grid's coordinates through onDrag.
 */
public class PhotoFrameView extends ShapedFramesView {

	public PhotoFrameView(Context context) {
		super(context, new float[] { RECT, 0, 0, 1, 1 });
	}

	public void setImagePath(String path) {
		// false resets the pan, so a newly set photo starts centred.
		putImage(0, path, false);
	}

	public String getImagePath() {
		return imagePath(0);
	}
}
