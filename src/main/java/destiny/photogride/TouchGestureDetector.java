/*
 * Routes each touch event to one of two subclass handlers, depending on gestureInProgress. It also
 * keeps the state the handlers share: the previous event, the time and pressure changes, and the
 * vector between the first two pointers before and after. onTouchEvent always returns true, so the
 * owning view keeps receiving the whole gesture.
 */
package destiny.photogride;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base of two-pointer gesture detectors. Until a gesture is in progress each event goes to
 * handleStartProgressEvent, then to handleInProgressEvent. updateState compares the event with
 * prevEvent, the last event the gesture was judged on.
 */
public abstract class TouchGestureDetector {

	protected final Context context;
	protected MotionEvent prevEvent;
	protected long timeDelta;
	protected boolean gestureInProgress;
	protected float currPressure;
	protected float prevPressure;
	protected float prevDiffX;
	protected float prevDiffY;
	protected float currDiffX;
	protected float currDiffY;
	private final float edgeSlop;

	public TouchGestureDetector(Context context) {
		this.context = context;
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (!gestureInProgress) {
			handleStartProgressEvent(action, event);
		} else {
			handleInProgressEvent(action, event);
		}
		return true;
	}

	protected abstract void handleStartProgressEvent(int action, MotionEvent event);

	protected abstract void handleInProgressEvent(int action, MotionEvent event);

	/**
	 * Pressures and the vector from the first pointer to the second, in prevEvent and in event.
	 */
	protected void updateState(MotionEvent event) {
		// prevEvent must be set, and both events must carry at least two pointers, because indexes
		// 0 and 1 are read from each. The diffs are the pointer-0-to-pointer-1 vector in the old
		// and new event.
		timeDelta = event.getEventTime() - prevEvent.getEventTime();
		prevPressure = prevEvent.getPressure(prevEvent.getActionIndex());
		currPressure = event.getPressure(event.getActionIndex());
		prevDiffX = prevEvent.getX(1) - prevEvent.getX(0);
		prevDiffY = prevEvent.getY(1) - prevEvent.getY(0);
		currDiffX = event.getX(1) - event.getX(0);
		currDiffY = event.getY(1) - event.getY(0);
	}

	protected void reset() {
		if (prevEvent != null) {
			// prevEvent is recycled here, so it must hold an event this detector may recycle, not
			// the event passed into onTouchEvent.
			prevEvent.recycle();
			prevEvent = null;
		}
		gestureInProgress = false;
	}

	/**
	 * True while one of the first two pointers lies within the edge slop of the screen, where its
	 * position cannot be trusted.
	 */
	protected boolean isSloppyGesture(MotionEvent event) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Raw coordinates are read for the first pointer only. Its raw-minus-local offset is then
		// added to both pointers' local positions to place them on the screen.
		float offsetX = event.getRawX() - event.getX();
		float offsetY = event.getRawY() - event.getY();
		for (int i = 0; i < 2; i++) {
			float x = event.getX(i) + offsetX;
			float y = event.getY(i) + offsetY;
			// Example: with an edge slop of 24 px on a 1080 px wide screen, a pointer at x = 1060
			// is past 1056 and counts as sloppy.
			if (x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop
					|| y > metrics.heightPixels - edgeSlop) {
				return true;
			}
		}
		return false;
	}
}
