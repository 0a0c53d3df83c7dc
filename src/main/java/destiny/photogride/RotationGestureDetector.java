package destiny.photogride;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-pointer rotation detector. Rotation starts once the accumulated angle reaches 0.25 rad
 * (about 14.3°) and the listener accepts it.
 */
public class RotationGestureDetector extends TouchGestureDetector {
	
    public interface OnRotationGestureListener {
        public boolean onRotate(RotationGestureDetector detector);
        public boolean onRotationStart(RotationGestureDetector detector);
        public void onRotationEnd(RotationGestureDetector detector);
    }
    
    private boolean sloppyGesture;
    private boolean rotating;
    private float rotationAngle;
    private float focusX;
    private float focusY;
	final private OnRotationGestureListener listener;
	
	public RotationGestureDetector(Context context, OnRotationGestureListener listener) {
		super(context);
		this.listener = listener;
	}
	
	private void updateFocus(MotionEvent event) {
		// Midpoint of the first two pointers; the event must hold at least two.
		focusX = (event.getX(0) + event.getX(1)) * 0.5f;
		focusY = (event.getY(0) + event.getY(1)) * 0.5f;
	}
	
	@Override
	protected void handleStartProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			reset();
			prevEvent = MotionEvent.obtain(event);
			timeDelta = 0;

			updateState(event);
			// Tracking begins only once the gesture is not sloppy.
			sloppyGesture = isSloppyGesture(event);
			if (!sloppyGesture) {
				gestureInProgress = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (sloppyGesture) {
				sloppyGesture = isSloppyGesture(event);
				if (!sloppyGesture) {
					gestureInProgress = true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		boolean handled = true;
		
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateState(event);
			// Moves where pressure falls below 0.67 of the previous are skipped and prevEvent is
			// kept, e.g. 0.3 / 0.5 = 0.6. Their turn is counted once, with the next move taken.
			if (currPressure / prevPressure > 0.67f) {
				rotationAngle += getRotationDelta();
				updateFocus(event);
				if (rotating) {
					handled = listener.onRotate(this);
				} else {
					rotating = Math.abs(rotationAngle) >= 0.25f && listener.onRotationStart(this);
				}
				// prevEvent advances only when the listener returns true, so after a false the
				// next delta is measured from the older event.
				if (handled) {
					prevEvent.recycle();
					prevEvent = MotionEvent.obtain(event);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			updateState(event);
			if (!sloppyGesture && rotating) {
				listener.onRotationEnd(this);
			}
			reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!sloppyGesture && rotating) {
				listener.onRotationEnd(this);
			}
			reset();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void reset() {
		super.reset();
		sloppyGesture = false;
		rotating = false;
		rotationAngle = 0;
	}
	
	public float getFocusX() {
		return focusX;
	}
	
	public float getFocusY() {
		return focusY;
	}
	
	/**
	 * Rotation angle in radians.
	 */
	public float getRotationDelta() {
        // prev minus current, wrapped into [-π, π] so a turn across the line where atan2 flips
        // sign stays small. Example: prev (1,0) and current (0,1) give -π/2.
        return (float) Math.IEEEremainder(Math.atan2(prevDiffY, prevDiffX)-Math.atan2(currDiffY, currDiffX), 2 * Math.PI);
	}
	/**
	 * Rotation angle in degrees.
	 */
	public float getRotationDegrees() {
        return (float) (getRotationDelta()*180/Math.PI);
	}
}
