/*
 * All helpers run on Robolectric's main looper, and the ones that change the UI end with idle() so
 * posted work and layout run before a test reads views or pixels. touch and tap hand events
 * straight to dispatchTouchEvent in the view's own coordinates. choose and pickFromGallery go
 * through the real buttons and the activity's result path, and pixel renders a view into a fresh
 * bitmap.
 */
package destiny.photogride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the tests share: starting MainActivity, touching views as a finger would, choosing pager
 * pages, picking photos and image files.
 */
final class TestSupport {

	private TestSupport() {
	}

	static MainActivity startMainActivity() {
		// setup() takes the activity through create, start and resume and makes it visible. idle()
		// then runs whatever was posted during startup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends one event at (x, y) in the view's own coordinates. */
	static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		// The event is recycled back to the pool as soon as dispatch returns.
		event.recycle();
		return handled;
	}

	/** A tap (down, then up) at (x, y) in the view's own coordinates. */
	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// Down and up with no move between them make a tap, not a drag. idle() runs the click that
		// the view posts on up.
		touch(view, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/** A tap at the view's centre. */
	static void tap(View view) {
		// The centre is in the view's own coordinates, half its width and half its height.
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/**
	 * Taps the tool button, then clicks the page at position of the pager it fills, as the pager's
	 * own page would be clicked.
	 */
	static void choose(MainActivity activity, int buttonId, int position) {
		tap(activity.findViewById(buttonId));
		ViewPager pager = activity.findViewById(R.id.view_pager);
		((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
		idle();
	}

	/**
	 * In the add-photo popup that is showing, picks file from the gallery; returns the pick's
	 * request code.
	 */
	static int pickFromGallery(MainActivity activity, File file) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// This fails early when the preceding tap did not open the add-photo popup.
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.popupGalleryButtonimageView).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The result comes back under the started intent's own request code and carries a file
		// Uri.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		return pick.requestCode;
	}

	/** Writes a width x height PNG of one colour to a new file in dir. */
	static File imageFile(File dir, String name, int width, int height, int color) throws IOException {
		// mkdirs creates the directory when it is missing, as with the camera's output folder.
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the file holds exactly the given colour.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The colour of the pixel at (x, y) of the view drawn as it is now. */
	static int pixel(View view, int x, int y) {
		// The bitmap matches the view's current size, so the view must be laid out with a non-zero
		// size, and (x, y) must lie inside it.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// draw renders the view together with its children, so the layers above and below the grid
		// show in the result.
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}
}
