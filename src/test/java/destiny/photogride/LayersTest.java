/*
 * Drives the layers through MainActivity's buttons and reads back what the editing area draws. The
 * background and frames panels are set to pager pages 1 and 0, and the sticker panel to page 2.
 * Drawn colours are compared with the constants below. Stickers are moved with synthetic
 * multi-pointer events built by fingers() and turn(). popupShowing() tells whether a tap got
 * through to a grid cell, since a cell opens the add-photo popup.
 */
package destiny.photogride;

import static destiny.photogride.TestSupport.choose;
import static destiny.photogride.TestSupport.pixel;
import static destiny.photogride.TestSupport.startMainActivity;
import static destiny.photogride.TestSupport.tap;
import static destiny.photogride.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layers around the collage, used through MainActivity's buttons and pager: a background
 * under the grid, an overlay frame over it, and stickers on top.
 */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

	/**
	 * These are the colours the tests expect to read: B1 from background page 1, F1 from frame
	 * page 1, PLACEHOLDER from an empty cell, and S3 from sticker page 2.
	 */
	private static final int B1 = Color.rgb(255, 224, 178);
	private static final int F1 = Color.rgb(229, 57, 53);
	private static final int PLACEHOLDER = Color.rgb(189, 189, 189);
	private static final int S3 = Color.rgb(255, 152, 0);

	/** One event of fingers 40 px apart about (x, y), turned clockwise by degrees. */
	private static void fingers(View view, int action, int count, float x, float y, double degrees) {
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			// Pointer ids 0 and 1 keep each finger's identity across the down, move and up events
			// of one gesture.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			// Finger 0 sits 20 px back along the angle and finger 1 sits 20 px forward. At 0° they
			// are at (x - 20, y) and (x + 20, y); at 90° they are at (x, y - 20) and (x, y + 20).
			// Screen y grows downward, so a growing angle turns clockwise.
			coords[i].x = x + (i == 0 ? -20 : 20) * (float) Math.cos(Math.toRadians(degrees));
			coords[i].y = y + (i == 0 ? -20 : 20) * (float) Math.sin(Math.toRadians(degrees));
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision (both 1), device
		// id, edge flags, source and flags, all of them zero apart from the precisions.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Two fingers about (x, y) go down at the first angle, move through the others and lift. */
	private static void turn(View view, float x, float y, double... degrees) {
		// Pointer index 1, shifted into the action's index bits, marks the second finger as the
		// one going down or lifting.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		double last = degrees[degrees.length - 1];
		// The first event has count 1 and so carries only finger 0. The second finger joins in the
		// next event.
		fingers(view, MotionEvent.ACTION_DOWN, 1, x, y, degrees[0]);
		fingers(view, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y, degrees[0]);
		for (int i = 1; i < degrees.length; i++) {
			fingers(view, MotionEvent.ACTION_MOVE, 2, x, y, degrees[i]);
		}
		// The second finger lifts first, which leaves finger 0 alone to end the gesture with
		// ACTION_UP.
		fingers(view, MotionEvent.ACTION_POINTER_UP | second, 2, x, y, last);
		fingers(view, MotionEvent.ACTION_UP, 1, x, y, last);
	}

	/**
	 * The colour at the view's centre, which lies in the gap between the cells of both two-frame
	 * grids. The view's size changes with the tools shown below it.
	 */
	private static int centre(View view) {
		return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
	}

	private static boolean popupShowing() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The latest popup may be one shown earlier, so it counts only while it is still showing.
		return popup != null && popup.isShowing();
	}

	@Test
	public void backgroundShowsThroughTheGridUntilB0() {
		MainActivity activity = startMainActivity();
		ViewGroup editing = (ViewGroup) activity.findViewById(R.id.editingLayout);
		choose(activity, R.id.backgroundButton, 1);
		// The centre lies in the grid's gap, so the background colour shows there.
		assertEquals(B1, centre(editing));
		choose(activity, R.id.collageButton, 1);
		// The colour survives collage page 1 rebuilding the grid, so the background does not
		// depend on the grid in place.
		assertEquals(B1, centre(editing));
		choose(activity, R.id.backgroundButton, 0);
		// Background page 0 leaves the bottom CollageView without a layer image.
		assertFalse(((CollageView) editing.getChildAt(0)).hasLayerImage());
		// The grid's gap shows the editing area's white again, not the window's grey behind it.
		assertEquals(Color.WHITE, centre(editing));
		choose(activity, R.id.collageButton, 0);
		assertEquals(Color.WHITE, centre(editing));
	}

	@Test
	public void overlayFrameCoversTheEdgesUntilF0() {
		MainActivity activity = startMainActivity();
		ViewGroup editing = (ViewGroup) activity.findViewById(R.id.editingLayout);
		choose(activity, R.id.framesButton, 1);
		// Stretched over the wide collage, the frame's top band stays on its top edge, while the
		// placeholder of the left cell shows through its middle.
		int x = editing.getWidth() / 2;
		// A point 2 px from the top at mid-width lies in the frame's top band.
		assertEquals(F1, pixel(editing, x, 2));
		// The left cell's middle still shows the empty cell's placeholder colour, so the frame
		// covers only its band.
		assertEquals(PLACEHOLDER, pixel(editing, x / 2, editing.getHeight() / 2));
		choose(activity, R.id.framesButton, 0);
		// Frame page 0 removes the overlay, so the same point shows the editing area's white.
		assertEquals(Color.WHITE, pixel(editing, x, 2));
	}

	@Test
	public void stickerIsDraggedAndTurnedAndLetsOtherTapsThrough() {
		MainActivity activity = startMainActivity();
		ViewGroup editing = (ViewGroup) activity.findViewById(R.id.editingLayout);
		// s3, an upright triangle, appears at the centre and one finger drags it into the left cell.
		choose(activity, R.id.stickerButton, 2);
		float x = editing.getWidth() / 2f;
		float y = editing.getHeight() / 2f;
		// The sticker starts centred, so S3 covers the editing area's centre.
		assertEquals(S3, pixel(editing, (int) x, (int) y));
		touch(editing, MotionEvent.ACTION_DOWN, x, y);
		// A one-finger drag of 70 px to the left moves the sticker by exactly that much. Its old
		// centre no longer shows it, and the new one does.
		touch(editing, MotionEvent.ACTION_MOVE, x - 70, y);
		touch(editing, MotionEvent.ACTION_UP, x - 70, y);
		assertNotEquals(S3, pixel(editing, (int) x, (int) y));
		x -= 70;
		assertEquals(S3, pixel(editing, (int) x, (int) y));

		// Two fingers turn 13° across the line where the angle between them flips sign, then 26°
		// back: never 15° from where they began, so the triangle keeps both lower corners.
		turn(editing, x, y, 174, 187, 174, 161);
		// (x - 17, y + 20) and (x + 17, y + 20) lie near the upright triangle's two lower corners.
		// The largest swing from the starting 174° is 13°, reached at both 187° and 161°.
		assertEquals(S3, pixel(editing, (int) x - 17, (int) y + 20));
		assertEquals(S3, pixel(editing, (int) x + 17, (int) y + 20));

		// Two fingers turn 60° clockwise in steps of 7.5°; the detector starts after 15°, so the
		// triangle turns 45° and its lower left corner comes up beside its centre.
		assertNotEquals(S3, pixel(editing, (int) x - 22, (int) y));
		turn(editing, x, y, 0, 7.5, 15, 22.5, 30, 37.5, 45, 52.5, 60);
		// After the turn, the point 22 px left of the centre is covered, where before it was not.
		assertEquals(S3, pixel(editing, (int) x - 22, (int) y));

		// 30 px above the centre lies only on the turned sticker's square, so the sticker takes
		// the tap; 22 px right and down lies only on the upright one, so the cell gets it.
		tap(editing, x, y - 30);
		// No popup means the sticker consumed the tap before any cell saw it.
		assertFalse(popupShowing());
		tap(editing, x + 22, y + 22);
		// A popup means the tap passed through the sticker to the grid cell under it.
		assertTrue(popupShowing());
	}
}
