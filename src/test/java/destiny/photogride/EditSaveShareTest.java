/*
 * Starts MainActivity through TestSupport and adds photos by tapping cells and answering the
 * gallery request. It checks three flows: an editor result replacing a photo in a grid cell or a
 * shaped frame, a save writing a PNG of the collage and opening Share_Activity, and Share_Activity
 * showing and sending the saved file. The images are small solid-colour files in a per-test
 * temporary folder, so a single pixel tells which photo is shown.
 */
package destiny.photogride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Editing a photo, saving the collage and sharing the saved image, driven through the views.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSaveShareTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Cell index of the startup 2-cell grid (editingLayout child 1). */
	private static PhotoFrameView cell(MainActivity activity, int index) {
		ViewGroup editingLayout = (ViewGroup) activity.findViewById(R.id.editingLayout);
		// Child 1 is cast to ViewGroup and its children to PhotoFrameView, so this works only
		// while the grid layout is showing.
		return (PhotoFrameView) ((ViewGroup) editingLayout.getChildAt(1)).getChildAt(index);
	}

	/** Tap the cell, Gallery, and the gallery returns the file. */
	private static void addPhoto(MainActivity activity, int index, File file) {
		TestSupport.tap(cell(activity, index));
		// pickFromGallery's result must equal index, so the photo has to land in the tapped cell.
		assertEquals(index, TestSupport.pickFromGallery(activity, file));
	}

	/** The next started activity, checked to be the editor for photo. */
	private static IntentForResult editorStartedFor(MainActivity activity, File photo) {
		IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
		// Both the request code and the data path must match. Only the path is compared, not the
		// URI scheme.
		assertEquals(300, edit.requestCode);
		assertEquals(photo.getPath(), edit.intent.getData().getPath());
		return edit;
	}

	@Test
	public void editedPhotoReplacesOldOneInItsFrame() throws Exception {
		MainActivity activity = TestSupport.startMainActivity();
		View editButton = activity.findViewById(R.id.effectButtonForPhoto);
		// Editing while every cell is empty must be refused with a toast.
		TestSupport.tap(editButton);
		assertEquals("No Image to Edit,\n Please add an image first.", ShadowToast.getTextOfLatestToast());

		File red = TestSupport.imageFile(folder.getRoot(), "red.png", 40, 30, Color.RED);
		addPhoto(activity, 0, red);
		TestSupport.tap(editButton);
		// With exactly one photo, the editor opens straight away for it.
		editorStartedFor(activity, red);

		File blue = TestSupport.imageFile(folder.getRoot(), "blue.png", 40, 30, Color.BLUE);
		addPhoto(activity, 1, blue);
		// With two photos, a dialog lists both, and its first entry chooses the red photo in cell
		// 0.
		TestSupport.tap(editButton);
		ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.image_selection_layout);
		assertEquals(2, choices.getChildCount());
		choices.getChildAt(0).performClick();
		IntentForResult edit = editorStartedFor(activity, red);

		File green = TestSupport.imageFile(folder.getRoot(), "green.png", 40, 30, Color.GREEN);
		// The result carries the green file, as if the editor had written its output there.
		shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(green)));
		TestSupport.idle();
		// imagePaths is private, so it is read by reflection. Green must take red's slot while
		// blue keeps slot 1.
		Vector<String> paths = ReflectionHelpers.getField(activity, "imagePaths");
		assertEquals(Arrays.asList(green.getPath(), blue.getPath()), paths);
		assertEquals(green.getPath(), cell(activity, 0).getImagePath());
	}

	@Test
	public void editedPhotoReplacesOldOneInItsShapedFrame() throws Exception {
		MainActivity activity = TestSupport.startMainActivity();
		// Tapping the centre of frame 1's outline bounds sends the gallery photo into that frame.
		ShapedFramesView hearts = FrameViewLayoutsTest.chooseLayout(activity, 55);
		Rect heart = FrameViewLayoutsTest.area(hearts.outline(1)).getBounds();
		TestSupport.tap(hearts, heart.centerX(), heart.centerY());
		File red = TestSupport.imageFile(folder.getRoot(), "red.png", 40, 30, Color.RED);
		TestSupport.pickFromGallery(activity, red);
		TestSupport.tap(activity.findViewById(R.id.effectButtonForPhoto));
		IntentForResult edit = editorStartedFor(activity, red);

		File green = TestSupport.imageFile(folder.getRoot(), "green.png", 40, 30, Color.GREEN);
		shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(green)));
		TestSupport.idle();
		// Frame 0 stays empty, so imagePaths keeps a null in its slot instead of shifting green to
		// index 0.
		assertEquals(Arrays.asList(null, green.getPath()), ReflectionHelpers.getField(activity, "imagePaths"));
		// A green pixel at the heart's centre shows the frame redrew with the edited photo.
		assertEquals(Color.GREEN, TestSupport.pixel(hearts, heart.centerX(), heart.centerY()));
	}

	@Test
	public void saveWritesCollageAndOpensShareScreen() throws Exception {
		MainActivity activity = TestSupport.startMainActivity();
		addPhoto(activity, 0, TestSupport.imageFile(folder.getRoot(), "red.png", 40, 30, Color.RED));
		// Drops the gallery request and other earlier starts so that the next started activity is
		// the one the save opens.
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(R.id.saveButton).performClick();
		TestSupport.idle();

		// Saves go into a folder named AdManager.appTitle in external storage, and exactly one
		// file there means one image was written.
		File[] saved = new File(Environment.getExternalStorageDirectory(), AdManager.appTitle).listFiles();
		assertEquals(1, saved.length);
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		PhotoFrameView cell = cell(activity, 0);
		View grid = (View) cell.getParent();
		// Adding the grid's offset to the cell's maps the cell centre into the saved image, whose
		// origin lines up with the grid's parent.
		assertEquals(Color.RED, image.getPixel(grid.getLeft() + cell.getLeft() + cell.getWidth() / 2,
				grid.getTop() + cell.getTop() + cell.getHeight() / 2));
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast must ask the media scanner to scan the saved file's URI.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Share_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// With a file where the folder was, nothing can be written: the user is told, and nothing
		// is shared.
		File folder = saved[0].getParentFile();
		// Each step must succeed: the file is deleted, then the emptied folder, and then a plain
		// file takes the folder's name.
		assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
		activity.findViewById(R.id.saveButton).performClick();
		TestSupport.idle();
		assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareShowsSavedFileAndSendsIt() throws Exception {
		File saved = TestSupport.imageFile(folder.getRoot(), "saved.png", 40, 30, Color.RED);
		AdManager.sharePath = saved.getPath();
		AdManager.shareUri = Uri.fromFile(saved);
		// As after a save: the drawing-cache bitmap is recycled.
		AdManager.shareBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Since shareBitmap is recycled, the red pixel checked below can come only from the file
		// at sharePath.
		AdManager.shareBitmap.recycle();
		Share_Activity activity = Robolectric.buildActivity(Share_Activity.class).setup().get();
		TestSupport.idle();

		ImageView imageView = (ImageView) activity.findViewById(R.id.shareImageView);
		assertEquals(Color.RED, TestSupport.pixel(imageView, imageView.getWidth() / 2, imageView.getHeight() / 2));
		activity.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT, so it is unwrapped before the checks.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Any image/ type passes this check.
		assertTrue(send.getType().startsWith("image/"));
		assertEquals(AdManager.shareUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
