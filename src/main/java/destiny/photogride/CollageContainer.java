/*
 * Gives every child the container's full measured size and lays each at the top-left corner, so
 * children stack and cover the whole container.
 */
package destiny.photogride;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Holds the one frame view of a frame-view layout and makes it fill the container.
 */
public class CollageContainer extends ViewGroup {

	public CollageContainer(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// EXACTLY specs force each child to the container's own measured size, whatever size
			// the child asks for.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// Child coordinates are relative to this view, so each child spans r - l by b - t from
			// the origin.
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}
}
