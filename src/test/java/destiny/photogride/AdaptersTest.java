/*
 * Drives ImageGridAdapter and AppAdapter through real GridView and ListView instances under
 * Robolectric and reads the rows they inflate. The grid test checks labels, decoded pixels and
 * both outcomes of the delete confirmation. A provider registered under the MediaStore authority
 * records which rows are removed. The list test checks the app name and waits for Glide to load
 * the icon.
 */
package destiny.photogride;

import static destiny.photogride.TestSupport.idle;
import static destiny.photogride.TestSupport.imageFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/**
	 * Each test instance gets its own started activity, which hosts the list views and backs the
	 * adapters.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final File dir = new File(activity.getFilesDir(), "images");

	/**
	 * idle runs after attaching the list so that queued layout work has finished before the rows
	 * are read as children.
	 */
	private void show(View list) {
		activity.setContentView(list);
		idle();
	}

	private static String label(View row) {
		return ((TextView) row.findViewById(R.id.textview)).getText().toString();
	}

	@Test
	public void imageGridShowsEachImageAndDeletesOnlyWhenConfirmed() throws Exception {
		File first = imageFile(dir, "first.png", 8, 8, Color.RED);
		File second = imageFile(dir, "second.png", 8, 8, Color.BLUE);
		// The MediaStore knows the first image; Robolectric's own media provider deletes single
		// items only, so a plain one stands in for it.
		final List<String> media = new ArrayList<String>(Arrays.asList(first.getCanonicalPath()));
		// The list holds the canonical path, so a delete counts only when the adapter passes the
		// path in that form.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public int delete(Uri uri, String selection, String[] args) {
				// Returns 1 only for the external Files URI with a DATA = ? selection on a path
				// still in the list. A second delete of the same path, or any other request shape,
				// returns 0.
				boolean files = uri.equals(MediaStore.Files.getContentUri("external"));
				return files && selection.equals(MediaStore.Files.FileColumns.DATA + "=?") && media.remove(args[0]) ? 1 : 0;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		List<String> paths = new ArrayList<String>(Arrays.asList(first.getPath(), second.getPath()));
		// The adapter is given this same list object, so removals made through it show up in
		// paths.
		ImageGridAdapter adapter = new ImageGridAdapter(activity, 0, paths);
		GridView grid = new GridView(activity);
		grid.setAdapter(adapter);
		show(grid);
		assertEquals("first.png", label(grid.getChildAt(0)));
		assertEquals("second.png", label(grid.getChildAt(1)));
		Drawable image = ((ImageView) grid.getChildAt(1).findViewById(R.id.myImage)).getDrawable();
		// Pixel (0, 0) of the second row's bitmap must be blue, which shows the image was decoded
		// from that row's own file.
		assertEquals(Color.BLUE, ((BitmapDrawable) image).getBitmap().getPixel(0, 0));

		grid.getChildAt(0).findViewById(R.id.delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Cancelling must leave both paths in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, paths.size());

		grid.getChildAt(0).findViewById(R.id.delete).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(media.isEmpty());
		// The stand-in drops the row only, so the file is gone only if the adapter deletes it.
		assertFalse(first.exists());
		assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(second.getPath()), paths);
		// One remaining child shows the grid was refreshed after the removal.
		assertEquals(1, grid.getChildCount());
		assertEquals("second.png", label(grid.getChildAt(0)));

		// second was never in the media list, so the provider returns 0 for it. Even so, the file
		// must still be deleted and the path dropped.
		adapter.remove(second.getPath());
		assertTrue(paths.isEmpty());
		assertFalse(second.exists());
	}

	@Test
	public void appListShowsEachNameAndLoadsItsIconThroughGlide() throws Exception {
		File icon = imageFile(dir, "icon.png", 16, 16, Color.GREEN);
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>(Arrays.asList(new AppInfo("Camera", icon.toURI().toString())));
		ListView list = new ListView(activity);
		list.setAdapter(new AppAdapter(activity, apps));
		show(list);
		View row = list.getChildAt(0);
		assertEquals("Camera", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		ImageView iconView = row.findViewById(R.id.appicon);
		// Glide loads off the main thread, so this polls up to 100 times at 50 ms, about 5 s,
		// running main-looper work each round until the icon appears.
		for (int i = 0; i < 100 && iconView.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertNotNull(iconView.getDrawable());
	}
}
