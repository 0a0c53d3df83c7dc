/*
 * Checks the shaped frame views in two ways: by building each class directly at every style index
 * and measuring the Path each frame outlines, and through MainActivity, by choosing pager
 * positions 53 and 55 and then tapping, picking photos and sliding as a user would. area() turns
 * an outline into a Region, and kind() sorts it by its corner count and by whether its top middle
 * is filled. Together these give every style a signature that must differ from the other styles of
 * its class. The activity tests rely on TestSupport to start the activity, dispatch touches, pick
 * image files and read back drawn pixels.
 */
package destiny.photogride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FrameViewLayoutsTest {

	@Test
	public void everyStylePlacesItsOwnFramesInsideTheViewApart() throws Exception {
		// Class index c has c + 1 frames, so the inner loop visits frames 0 to c. styleCounts
		// gives how many style indices each class is built with, in the same order as classes.
		Class<?>[] classes = { SingleFrameView.class, TwoFrameView.class, ThreeFrameView.class,
				FourFrameView.class, FiveFrameView.class };
		int[] styleCounts = { 8, 5, 26, 8, 3 };
		Set<String> kinds = new HashSet<String>();
		for (int c = 0; c < classes.length; c++) {
			Set<String> styles = new HashSet<String>();
			for (int style = 0; style < styleCounts[c]; style++) {
				// Every class is built through a (Context, int) constructor by reflection, so all
				// five must keep that signature. The int is the style index.
				ShapedFramesView view = (ShapedFramesView) classes[c].getConstructor(Context.class, int.class)
						.newInstance(RuntimeEnvironment.getApplication(), style);
				// The fixed 300 x 400 box laid out here is the bounds that every frame of every
				// style is checked against below.
				view.layout(0, 0, 300, 400);
				Region taken = new Region();
				String signature = "";
				for (int k = 0; k <= c; k++) {
					Region area = area(view.outline(k));
					String where = classes[c].getSimpleName() + " " + style + " frame " + k;
					assertFalse(where, area.isEmpty());
					assertTrue(where, new Rect(0, 0, 300, 400).contains(area.getBounds()));
					// Region.op returns true when its result is non-empty. Running it on a copy of
					// taken therefore tells whether this frame overlaps any earlier frame of the
					// same style, and leaves taken itself unchanged.
					assertFalse(where, new Region(taken).op(area, Region.Op.INTERSECT));
					taken.op(area, Region.Op.UNION);
					String kind = kind(view.outline(k), area);
					kinds.add(kind);
					// The signature joins each frame's kind and bounding box in frame order. Two
					// styles whose frames match in kind and bounds count as repeats even if their
					// outlines differ inside those bounds.
					signature += kind + area.getBounds();
				}
				// Set.add returns false for a duplicate, so any style that repeats an earlier
				// signature of the same class fails here.
				assertTrue(classes[c].getSimpleName() + " " + style, styles.add(signature));
			}
		}
		// Across all classes and styles, exactly these five kinds must appear. A "tilted star"
		// from kind() would also break this equality.
		assertEquals(new HashSet<String>(Arrays.asList("rect", "heart", "star", "curved", "radial")), kinds);
	}

	@Test
	public void aTapInAFrameFillsItWithThePickedPhoto() throws Exception {
		MainActivity activity = TestSupport.startMainActivity();
		ShapedFramesView view = chooseLayout(activity, 55);
		// A tap at (1, 1) lies outside both hearts, so no popup may have been shown at all.
		TestSupport.tap(view, 1, 1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		Rect[] hearts = { area(view.outline(0)).getBounds(), area(view.outline(1)).getBounds() };
		// picked mirrors what imagePaths should hold: one slot per frame, null until a photo lands
		// in that frame.
		List<String> picked = new ArrayList<String>(Arrays.asList(null, null));
		// The second frame first, then the first, which then takes a new photo in place of its own.
		int[] colors = { Color.RED, Color.BLUE, Color.GREEN };
		int[] frames = { 1, 0, 0 };
		for (int i = 0; i < 3; i++) {
			Rect heart = hearts[frames[i]];
			TestSupport.tap(view, heart.centerX(), heart.centerY());
			File file = TestSupport.imageFile(activity.getCacheDir(), "photo" + i + ".png", 40, 30, colors[i]);
			// pickFromGallery returns the request code of the pick, and a pick for this frame view
			// must carry 2000.
			assertEquals(2000, TestSupport.pickFromGallery(activity, file));
			// Reading the pixel at the tapped heart's centre checks that the photo went into the
			// tapped frame and not into the other one.
			assertEquals(colors[i], TestSupport.pixel(view, heart.centerX(), heart.centerY()));
			picked.set(frames[i], file.getPath());
		}
		// After the three picks, frame 0 holds photo2 (which replaced photo1) and frame 1 holds
		// photo0, so the list is [photo2, photo0].
		assertEquals(picked, ReflectionHelpers.getField(activity, "imagePaths"));
		// A rebuild puts each photo back in the frame it was picked for.
		view = chooseLayout(activity, 55);
		assertEquals(Color.GREEN, TestSupport.pixel(view, hearts[0].centerX(), hearts[0].centerY()));
		assertEquals(Color.RED, TestSupport.pixel(view, hearts[1].centerX(), hearts[1].centerY()));
	}

	@Test
	public void theGapSliderWidensTheSpaceBetweenFrames() {
		MainActivity activity = TestSupport.startMainActivity();
		ShapedFramesView view = chooseLayout(activity, 53);
		// This point is 3 px left of the centre, inside the left half. Before the slider moves, it
		// is covered by a frame.
		int x = view.getWidth() / 2 - 3;
		int y = view.getHeight() / 2;
		assertNotEquals(Color.TRANSPARENT, TestSupport.pixel(view, x, y));
		// The two empty halves meet with no gap, yet their shared edge stands apart from each.
		int middle = view.getWidth() / 2;
		// Each half's middle is compared with the pixel right beside the centre line. A difference
		// on both sides shows that the shared edge is drawn in a colour of its own.
		assertNotEquals(TestSupport.pixel(view, middle / 2, y), TestSupport.pixel(view, middle - 1, y));
		assertNotEquals(TestSupport.pixel(view, middle * 3 / 2, y), TestSupport.pixel(view, middle, y));
		TestSupport.tap(activity.findViewById(R.id.styleButton));
		// The style button opens the style tools, and the gap button puts the gap on the slider.
		TestSupport.tap(activity.findViewById(R.id.gapButton));
		View slider = activity.findViewById(R.id.stylesToolsSliderView);
		// The drag runs from the slider's left edge to its right edge. idle() lets any posted work
		// run before the pixel is read.
		TestSupport.touch(slider, MotionEvent.ACTION_DOWN, 0, slider.getHeight() / 2f);
		TestSupport.touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth(), slider.getHeight() / 2f);
		TestSupport.idle();
		// Once the gap is widened, the point 3 px left of centre falls between the frames and is
		// left undrawn.
		assertEquals(Color.TRANSPARENT, TestSupport.pixel(view, x, y));
	}

	/** Opens the collage panel, clicks the pager's page at position and returns the frame view built. */
	static ShapedFramesView chooseLayout(MainActivity activity, int position) {
		TestSupport.choose(activity, R.id.collageButton, position);
		ViewGroup editingLayout = activity.findViewById(R.id.editingLayout);
		// The editing area's child 1 is the container the chosen layout is built into, and the
		// frame view is that container's first child.
		return (ShapedFramesView) ((ViewGroup) editingLayout.getChildAt(1)).getChildAt(0);
	}

	static Region area(Path outline) {
		Region area = new Region();
		// setPath clips the path to the given region, so any outline reaching beyond ±1000 would
		// be cut. An outline inside the 300 x 400 box fits well within it.
		area.setPath(outline, new Region(-1000, -1000, 1000, 1000));
		return area;
	}

	/**
	 * Polygons by their corners: a rectangle, a star (ten corners) or a radial polygon; curves by
	 * the top middle: a heart dips there, a curved petal does not.
	 */
	private static String kind(Path outline, Region area) {
		// isRect(null) is true only when the path is a single axis-aligned rectangle.
		if (outline.isRect(null)) {
			return "rect";
		}
		// approximate returns three floats per point (fraction, x, y). At a tolerance of 0.01,
		// curves are split into many points, while straight edges keep only their corners.
		int points = outline.approximate(0.01f).length;
		Rect bounds = area.getBounds();
		// The probe sits at the horizontal centre of the bounds, 2 px below their top edge.
		boolean topMiddle = area.contains(bounds.centerX(), bounds.top + 2);
		// Equal point counts at tolerances 0.01 and 5 mean that no segment was subdivided, so the
		// outline has straight edges only.
		if (points == outline.approximate(5f).length) {
			// An upright star has a point at its top middle.
			return points / 3 > 8 ? (topMiddle ? "star" : "tilted star") : "radial";
		}
		return topMiddle ? "curved" : "heart";
	}
}
