/*
 * Keeps one value clamped to 0..maxValue and maps it linearly onto a track inset by the thumb
 * radius at each end. Touches map back the other way, and onDraw places the thumb from the stored
 * value.
 */
package destiny.photogride;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to 40dp in pixels, the range of corner radius and gap. Dragging the
 * thumb reports its value; setThumb places it without reporting.
 */
public class PopUpSliderView extends View {

	/**
	 * Field initializers run after the super constructor, so getContext is already available here.
	 */
	private final float maxValue = DensityUtils.dpToPx(40, getContext());
	private final float thumbRadius = DensityUtils.dpToPx(10, getContext());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float value;
	private OnAngleListener listener;

	public PopUpSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPositionChangeListener(OnAngleListener listener) {
		this.listener = listener;
	}

	public void setThumb(float value) {
		this.value = Math.max(0, Math.min(maxValue, value));
		invalidate();
	}

	private float trackWidth() {
		return getWidth() - 2 * thumbRadius;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			// Example: width 220 and thumbRadius 20 give a 180px track, so x = 110 maps to half of
			// maxValue. Touches past either end clamp to 0 or maxValue.
			setThumb((event.getX() - thumbRadius) / trackWidth() * maxValue);
			if (listener != null) {
				// The listener receives the value after clamping, not the raw touch position.
				listener.onAngleChanged(value);
			}
		}
		// Consuming every action keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		// The inverse of the touch mapping: 0 puts the thumb centre at the left end of the track,
		// maxValue at the right end.
		float x = thumbRadius + value / maxValue * trackWidth();
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(thumbRadius / 3);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(251, 140, 0));
		canvas.drawCircle(x, y, thumbRadius, paint);
	}
}
