/*
 * Measures itself from its parent's specs and shrinks one side to fit the ratio chosen with
 * setAspectRatio. It then forces every child to exactly that size and centres the children.
 * Changing the ratio requests a new layout pass.
 */
package destiny.photogride;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives its child (the editing area) the largest centred rectangle of the chosen aspect ratio:
 * 0 free form (all the room there is), 1 1:1, 2 4:3, 3 3:4, 4 16:9, 5 9:16.
 */
public class ThreeLayoutViewGroup extends ViewGroup {

	private static final float[][] RATIOS = { null, { 1, 1 }, { 4, 3 }, { 3, 4 }, { 16, 9 }, { 9, 16 } };

	private int aspectRatio;

	public ThreeLayoutViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The value must be 0-5, since onMeasure uses it to index RATIOS.
	 */
	public void setAspectRatio(int aspectRatio) {
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		float[] ratio = RATIOS[aspectRatio];
		if (ratio != null) {
			// Compares width:height with the ratio by cross-multiplying: when the space is too
			// wide the width is cut, otherwise the height is. Example: 1000x800 at 16:9 gives
			// 9000, which is not above 12800, so the height becomes 1000*9/16 = 562 and the width
			// stays 1000.
			if (width * ratio[1] > height * ratio[0]) {
				width = (int) (height * ratio[0] / ratio[1]);
			} else {
				height = (int) (width * ratio[1] / ratio[0]);
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child offsets are relative to this view, so half the spare room on each axis centres
			// the child. The 1000x562 child in 1000x800 gets top (800-562)/2 = 119.
			int left = (r - l - child.getMeasuredWidth()) / 2;
			int top = (b - t - child.getMeasuredHeight()) / 2;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
