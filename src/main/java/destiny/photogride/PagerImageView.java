/*
 * Decodes a drawable in two passes, bounds first and then pixels. The power-of-two sample size it
 * uses still leaves the result at least width by height.
 */
package destiny.photogride;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * A pager thumbnail that decodes its drawable sampled down to about the size it is shown at.
 */
public class PagerImageView extends ImageView {

	public PagerImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * Width and height are the space the image gets; 0 means not laid out yet, and the drawable
	 * is then decoded whole.
	 */
	public void loadImage(int resId, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, options);
		int sampleSize = 1;
		// Doubles while half the current sampled size still covers the target. Example: an 800x600
		// drawable for 200x150 goes 1, 2, 4 and stops before 8, giving 200x150.
		while (width > 0 && height > 0 && options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// A non-zero width or height with the other 0 also skips the loop and decodes the drawable
		// whole.
		setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options));
	}
}
