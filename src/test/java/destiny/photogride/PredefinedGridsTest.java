/*
 * Tests the predefined grids of 2 to 6 cells, built from the collage pager's All tab, and what
 * happens inside their cells. Each test starts its own activity through the field initialisers.
 * choose() and grid() read the grid from editing child 1 each time, since building a layout puts a
 * new grid there. The cell tests run the add-photo popup's gallery and camera paths through
 * Robolectric's started-activity records and receiveResult, then check the drawn pixel and the
 * activity's imagePaths list. The slider tests read the slider's value field to learn where the
 * corner radius and the gap ended up.
 */
package destiny.photogride;

import static destiny.photogride.TestSupport.idle;
import static destiny.photogride.TestSupport.imageFile;
import static destiny.photogride.TestSupport.pickFromGallery;
import static destiny.photogride.TestSupport.pixel;
import static destiny.photogride.TestSupport.startMainActivity;
import static destiny.photogride.TestSupport.tap;
import static destiny.photogride.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PredefinedGridsTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh activity that starts on
	 * the two-frame grid.
	 */
	private final MainActivity activity = startMainActivity();
	private final ViewGroup editing = activity.findViewById(R.id.editingLayout);

	/** Builds the layout of the All tab's page at position and returns its grid, laid out. */
	private ViewGroup choose(int position) {
		TestSupport.choose(activity, R.id.collageButton, position);
		return grid();
	}

	private ViewGroup grid() {
		return (ViewGroup) editing.getChildAt(1);
	}

	@Test
	public void everyModeLaysItsCellsApartInsideThePadding() {
		float density = activity.getResources().getDisplayMetrics().density;
		// These are 5 dp and 10 dp converted to px and truncated to int.
		int padding = (int) (5 * density);
		int gap = (int) (10 * density);
		// The modes per frame count, 2 through 6, follow the All tab's order, so position runs
		// from 0 to 52 across the loop.
		int[] modeCounts = { 2, 10, 9, 22, 10 };
		int position = 0;
		for (int frames = 2; frames <= 6; frames++) {
			Set<List<Rect>> arrangements = new HashSet<List<Rect>>();
			for (int mode = 0; mode < modeCounts[frames - 2]; mode++, position++) {
				ViewGroup grid = choose(position);
				String where = frames + " frames, mode " + mode;
				assertEquals(where, frames, grid.getChildCount());
				List<Rect> cells = new ArrayList<Rect>();
				for (int i = 0; i < frames; i++) {
					View cell = grid.getChildAt(i);
					Rect rect = new Rect(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom());
					// Every cell must be wider and taller than the gap.
					assertTrue(where + " cell " + i + " " + rect, rect.width() > gap && rect.height() > gap);
					assertTrue(where + " cell " + i + " " + rect, new Rect(padding, padding,
							grid.getWidth() - padding + 1, grid.getHeight() - padding + 1).contains(rect));
					for (Rect other : cells) {
						Rect grown = new Rect(other);
						// Insetting by 1 - gap grows other by gap - 1 px on every side, and
						// Rect.intersects needs a real overlap. At density 1 the gap is 10, so a
						// cell starting 9 px from other passes while one 8 px away fails.
						grown.inset(1 - gap, 1 - gap);
						assertFalse(where + " cells " + other + " and " + rect, Rect.intersects(grown, rect));
					}
					cells.add(rect);
				}
				// List equality compares the rects in order, so a mode that repeats another's
				// cells in the same order fails.
				assertTrue(where + " repeats another mode", arrangements.add(cells));
			}
		}
	}

	@Test
	public void aCellTakesAPhotoFromTheGalleryOrTheCamera() throws Exception {
		// The list object is read once and checked again after later picks, so the activity must
		// keep updating this same list.
		List<String> imagePaths = ReflectionHelpers.getField(activity, "imagePaths");
		File picked = imageFile(activity.getFilesDir(), "picked.png", 40, 40, Color.RED);
		tap(grid().getChildAt(1));
		// A gallery pick for a grid cell carries request code 1.
		assertEquals(1, pickFromGallery(activity, picked));
		assertEquals(picked.getPath(), ((PhotoFrameView) grid().getChildAt(1)).getImagePath());
		View cell = grid().getChildAt(1);
		assertEquals(Color.RED, pixel(cell, cell.getWidth() / 2, cell.getHeight() / 2));

		tap(grid().getChildAt(0));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupCameraButtonimageView).performClick();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera capture is started with request code 0.
		assertEquals(0, capture.requestCode);
		// The test writes the blue photo to the file named by the capture's output Uri, then
		// delivers RESULT_OK with no data. The activity must therefore read back the file it
		// named.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = new File(output.getPath());
		imageFile(shot.getParentFile(), shot.getName(), 40, 40, Color.BLUE);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		cell = grid().getChildAt(0);
		assertEquals(Color.BLUE, pixel(cell, cell.getWidth() / 2, cell.getHeight() / 2));
		// A new photo for a filled cell takes the place of its old one.
		File again = imageFile(activity.getFilesDir(), "again.png", 40, 40, Color.GREEN);
		tap(grid().getChildAt(1));
		pickFromGallery(activity, again);
		// Cell 0 holds the camera shot, and cell 1 holds "again", which took the place of
		// "picked".
		assertEquals(Arrays.asList(shot.getPath(), again.getPath()), imagePaths);

		// Position 3 is a three-frame mode (positions 0 and 1 are the two-frame ones). The rebuilt
		// grid takes both paths back by index and leaves its third cell empty.
		ViewGroup rebuilt = choose(3);
		assertEquals(shot.getPath(), ((PhotoFrameView) rebuilt.getChildAt(0)).getImagePath());
		assertEquals(again.getPath(), ((PhotoFrameView) rebuilt.getChildAt(1)).getImagePath());
		assertEquals(null, ((PhotoFrameView) rebuilt.getChildAt(2)).getImagePath());
	}

	@Test
	public void aGalleryPickGivenAsAMediaStoreUriFillsTheCellFromItsFile() throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The MediaStore insert gives a content Uri. Its DATA column names the path where the test
		// then writes a green PNG.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		cursor.moveToFirst();
		File file = new File(cursor.getString(0));
		cursor.close();
		imageFile(file.getParentFile(), file.getName(), 40, 40, Color.GREEN);
		tap(grid().getChildAt(0));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupGalleryButtonimageView).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The result carries the content Uri, not a file Uri, so the cell must resolve it to the
		// DATA path, which is also what imagePaths records.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		View cell = grid().getChildAt(0);
		assertEquals(Color.GREEN, pixel(cell, cell.getWidth() / 2, cell.getHeight() / 2));
		assertEquals(file.getPath(), ReflectionHelpers.<List<String>>getField(activity, "imagePaths").get(0));
	}

	@Test
	public void anAbandonedCameraLeavesTheNextGalleryPickAlone() throws Exception {
		tap(grid().getChildAt(0));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupCameraButtonimageView).performClick();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled capture leaves cell 0 empty.
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertEquals(null, ((PhotoFrameView) grid().getChildAt(0)).getImagePath());
		File picked = imageFile(activity.getFilesDir(), "picked.png", 40, 40, Color.RED);
		tap(grid().getChildAt(1));
		pickFromGallery(activity, picked);
		assertEquals(picked.getPath(), ((PhotoFrameView) grid().getChildAt(1)).getImagePath());
		// The following gallery pick goes to cell 1, the cell tapped last, and slot 0 stays null.
		assertEquals(Arrays.asList(null, picked.getPath()), ReflectionHelpers.getField(activity, "imagePaths"));
	}

	@Test
	public void aDragPansThePhotoInsteadOfOpeningThePopup() throws Exception {
		// A wide photo, red on the left half and blue on the right, cropped to the tall cell.
		Bitmap halves = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(halves);
		Paint red = new Paint();
		red.setColor(Color.RED);
		canvas.drawRect(0, 0, 100, 40, red);
		File file = new File(activity.getFilesDir(), "halves.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			halves.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View cell = grid().getChildAt(0);
		tap(cell);
		pickFromGallery(activity, file);
		// This point, 10 px left of the cell's centre, shows the red half while the photo sits
		// centred.
		int x = cell.getWidth() / 2 - 10;
		int y = cell.getHeight() / 2;
		assertEquals(Color.RED, pixel(cell, x, y));
		touch(cell, MotionEvent.ACTION_DOWN, x, y);
		// Dragging 50 px to the left in two moves pans the photo until its blue half reaches the
		// probe.
		touch(cell, MotionEvent.ACTION_MOVE, x - 25, y);
		touch(cell, MotionEvent.ACTION_MOVE, x - 50, y);
		touch(cell, MotionEvent.ACTION_UP, x - 50, y);
		idle();
		assertEquals(Color.BLUE, pixel(cell, x, y));
		// The drag opens no popup and leaves selectedFrameIndex at 0, the cell tapped before the
		// pick.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(0, (int) ReflectionHelpers.getField(activity, "selectedFrameIndex"));
	}

	/** Touches the style slider at x, which reports the value there. */
	private void slide(float x) {
		View slider = activity.findViewById(R.id.stylesToolsSliderView);
		touch(slider, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f);
		touch(slider, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f);
		idle();
	}

	@Test
	public void theSlidersRoundEveryCellAndWidenItsGap() {
		tap(activity.findViewById(R.id.styleButton));
		tap(activity.findViewById(R.id.roundedCornersButton));
		// The OK that closes the slider is laid out whole, at its icon's size, for a finger.
		Rect ok = new Rect();
		// getGlobalVisibleRect returns false when no part of the view shows.
		assertTrue(activity.findViewById(R.id.stylesToolsItemsOkImageView).getGlobalVisibleRect(ok));
		int icon = (int) (28 * activity.getResources().getDisplayMetrics().density);
		assertTrue(ok.toString(), ok.width() >= icon && ok.height() >= icon);
		ViewGroup grid = grid();
		int[] placeholders = new int[2];
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			// (1, 1) is the corner pixel of each empty cell, and before rounding it shows that
			// cell's placeholder.
			placeholders[i] = pixel(cell, 1, 1);
			assertNotEquals(Color.WHITE, placeholders[i]);
		}
		View slider = activity.findViewById(R.id.stylesToolsSliderView);
		slide(slider.getWidth() / 2f);
		// The corner radius is read from the slider's value field after the slide.
		float corners = ReflectionHelpers.getField(slider, "value");
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			// Once rounded, the corner pixel is left clear while the top middle keeps the
			// placeholder.
			assertEquals(Color.TRANSPARENT, pixel(cell, 1, 1));
			assertEquals(placeholders[i], pixel(cell, cell.getWidth() / 2, 1));
		}
		tap(activity.findViewById(R.id.stylesToolsItemsOkImageView));
		tap(activity.findViewById(R.id.gapButton));
		// Opening the gap slider shows 0, the gap currently set.
		assertEquals(0f, (float) ReflectionHelpers.getField(slider, "value"), 0);
		slide(slider.getWidth() / 4f);
		float gap = ReflectionHelpers.getField(slider, "value");
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			// With a gap of g, each cell's top edge moves in by about g / 2, so row g / 2 - 1 is
			// clear and row g / 2 + 1 shows the placeholder. For g = 20, those are rows 9 and 11.
			assertEquals(Color.TRANSPARENT, pixel(cell, cell.getWidth() / 2, (int) (gap / 2) - 1));
			assertEquals(placeholders[i], pixel(cell, cell.getWidth() / 2, (int) (gap / 2) + 1));
		}
		tap(activity.findViewById(R.id.stylesToolsItemsOkImageView));
		tap(activity.findViewById(R.id.roundedCornersButton));
		// Reopening the rounded-corners slider shows the radius set earlier, not the gap.
		assertEquals(corners, (float) ReflectionHelpers.getField(slider, "value"), 0);
	}
}
