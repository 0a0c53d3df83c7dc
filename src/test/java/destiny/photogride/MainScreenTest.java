/*
 * Checks MainActivity's screen as built and as driven through its tool buttons and pager. It
 * covers the editing area's three children, the banner and its dependence on an active network,
 * which panels each tool shows and hides, the layouts each collage tab lists, and how each
 * aspect-ratio button resizes the editing area. layouts() rebuilds the pager's expected order from
 * a table of frame counts. The tab test then clicks every page and checks the class of what gets
 * built into editing child 1.
 */
package destiny.photogride;

import static destiny.photogride.TestSupport.startMainActivity;
import static destiny.photogride.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

import destiny.photogride.grid.FourFrameCollageView;
import destiny.photogride.grid.PhotoGridLayout;
import destiny.photogride.grid.SixFrameCollageView;
import destiny.photogride.grid.ThreeFrameCollageView;
import destiny.photogride.grid.TwoFrameCollageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startsWithTheTwoFrameGridBetweenItsLayersAndTheBanner() {
		MainActivity activity = startMainActivity();
		ViewGroup editing = activity.findViewById(R.id.editingLayout);
		// The children, in order, are a CollageView layer, the grid, and a second CollageView
		// layer, so the grid's cells sit between the two layers.
		assertEquals(3, editing.getChildCount());
		assertTrue(editing.getChildAt(0) instanceof CollageView);
		ViewGroup grid = (ViewGroup) editing.getChildAt(1);
		assertTrue(grid instanceof TwoFrameCollageView);
		assertEquals(2, grid.getChildCount());
		assertTrue(grid.getChildAt(0) instanceof PhotoFrameView && grid.getChildAt(1) instanceof PhotoFrameView);
		// A positive width shows that startMainActivity's setup and idle left the grid laid out.
		assertTrue(grid.getChildAt(1).getWidth() > 0);
		assertTrue(editing.getChildAt(2) instanceof CollageView);
		RelativeLayout banner = activity.findViewById(R.id.adViewContainer_Banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void withoutANetworkTheBannerIsGone() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Setting a null active network before the activity starts stands for no connection. The
		// banner is then gone and never gets an AdView.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = startMainActivity();
		RelativeLayout banner = activity.findViewById(R.id.adViewContainer_Banner);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void eachToolOpensItsPanelAndOkOrBackClosesIt() {
		MainActivity activity = startMainActivity();
		View tools = activity.findViewById(R.id.toolsParentLayout);
		View extraTools = activity.findViewById(R.id.extraToolsParentlayout);
		ViewPager pager = activity.findViewById(R.id.view_pager);
		// {button, the panel it shows, pager page count or -1 when the pager is hidden}
		int[][] panels = {
				{ R.id.collageButton, R.id.selectFramesNumberLayout, 103 },
				{ R.id.styleButton, R.id.stylesToolsLayout, -1 },
				{ R.id.effectButton, R.id.aspectRatiosLayout, -1 },
				{ R.id.framesButton, R.id.collageToolsLayout, LayoutConstants.frames.length },
				{ R.id.stickerButton, R.id.collageToolsLayout, LayoutConstants.stickers.length },
				{ R.id.backgroundButton, R.id.collageToolsLayout, LayoutConstants.backgrounds.length } };
		// These are all the panels whose visibility is checked after each tool tap.
		int[] panelIds = { R.id.selectFramesNumberLayout, R.id.collageToolsLayout, R.id.stylesToolsLayout,
				R.id.stylesToolsItemsLayout, R.id.aspectRatiosLayout };
		for (int[] panel : panels) {
			tap(activity.findViewById(panel[0]));
			assertEquals(View.VISIBLE, extraTools.getVisibility());
			assertEquals(View.INVISIBLE, tools.getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(panel[1]).getVisibility());
			for (int id : panelIds) {
				// Because && binds tighter than ||, only the panel the button opens may show. The
				// exception is the collage button (page count 103), which also shows
				// collageToolsLayout.
				boolean shown = id == panel[1] || panel[2] == 103 && id == R.id.collageToolsLayout;
				assertEquals(shown, activity.findViewById(id).getVisibility() == View.VISIBLE);
			}
			// A value of -1 skips the page-count check for panels that hide the pager.
			if (panel[2] >= 0) {
				assertEquals(panel[2], pager.getAdapter().getCount());
			}
			// The style panel closes with its slider OK button. Every other panel closes with
			// back.
			if (panel[0] == R.id.styleButton) {
				tap(activity.findViewById(R.id.sliderOkButton));
			} else {
				activity.onBackPressed();
			}
			// Closing a panel hides the extra tools, shows the main tools and leaves the activity
			// running. Only the last back, with no panel open, finishes it.
			assertEquals(View.GONE, extraTools.getVisibility());
			assertEquals(View.VISIBLE, tools.getVisibility());
			assertFalse(activity.isFinishing());
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** Frame count of each layout in the pager's order; negative for a frame-view layout. */
	private static List<Integer> layouts(int tab) {
		// Each pair is {frame count, number of layouts}, so {-3, 26} stands for 26 ThreeFrameView
		// layouts. The totals come to 2+10+9+22+10+5+8+26+8+3 = 103, the All tab's count.
		int[][] groups = { { 2, 2 }, { 3, 10 }, { 4, 9 }, { 5, 22 }, { 6, 10 }, { -2, 5 }, { -1, 8 }, { -3, 26 },
				{ -4, 8 }, { -5, 3 } };
		List<Integer> layouts = new ArrayList<Integer>();
		for (int[] group : groups) {
			int frames = Math.abs(group[0]);
			// Tab 0 takes every group, and tab n takes groups of n frames. The two-frame tab also
			// takes the single-frame views, so tab 2 gets 2 + 5 + 8 = 15 layouts.
			if (tab == 0 || frames == tab || tab == 2 && group[0] == -1) {
				layouts.addAll(Collections.nCopies(group[1], group[0]));
			}
		}
		return layouts;
	}

	@Test
	public void eachTabListsItsLayoutsAndAPageBuildsItsLayout() {
		MainActivity activity = startMainActivity();
		tap(activity.findViewById(R.id.collageButton));
		ViewPager pager = activity.findViewById(R.id.view_pager);
		ViewGroup editing = activity.findViewById(R.id.editingLayout);
		int[] tabs = { R.id.allFramesSelectLayout, R.id.twoFramesSelectLayout, R.id.threeFramesSelectLayout,
				R.id.fourFramesSelectLayout, R.id.fiveFramesSelectLayout, R.id.sixFramesSelectLayout };
		// Both arrays are indexed by frame count (frameViews by the negated count), so their
		// leading null entries are never read.
		Class<?>[] grids = { null, null, TwoFrameCollageView.class, ThreeFrameCollageView.class,
				FourFrameCollageView.class, PhotoGridLayout.class, SixFrameCollageView.class };
		Class<?>[] frameViews = { null, SingleFrameView.class, TwoFrameView.class, ThreeFrameView.class,
				FourFrameView.class, FiveFrameView.class };
		// These are the expected page counts per tab, in the order of tabs. They equal the sizes
		// that layouts() builds.
		int[] counts = { 103, 15, 36, 17, 25, 10 };
		for (int tab = 0; tab < tabs.length; tab++) {
			activity.findViewById(tabs[tab]).performClick();
			for (int other = 0; other < tabs.length; other++) {
				// Each tab's background bitmap is compared with frame_numbers_select_bg at pixel
				// (0, 0). Only the tab just clicked may match.
				Bitmap background = ((BitmapDrawable) activity.findViewById(tabs[other]).getBackground()).getBitmap();
				int selected = ((BitmapDrawable) activity.getDrawable(R.drawable.frame_numbers_select_bg)).getBitmap()
						.getPixel(0, 0);
				assertEquals(other == tab, background.getPixel(0, 0) == selected);
			}
			// Tab index t lists layouts of t + 1 frames, except index 0, the All tab.
			List<Integer> layouts = layouts(tab == 0 ? 0 : tab + 1);
			assertEquals(counts[tab], pager.getAdapter().getCount());
			assertEquals(counts[tab], layouts.size());
			for (int position = 0; position < layouts.size(); position++) {
				((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
				int frames = layouts.get(position);
				View built = editing.getChildAt(1);
				if (frames > 0) {
					assertSame(grids[frames], built.getClass());
					assertEquals(frames, ((ViewGroup) built).getChildCount());
				} else {
					// A frame view is wrapped: child 1 is a CollageContainer whose first child is
					// the frame view.
					assertSame(CollageContainer.class, built.getClass());
					assertSame(frameViews[-frames], ((ViewGroup) built).getChildAt(0).getClass());
				}
			}
		}
	}

	@Test
	public void eachAspectRatioButtonShapesTheEditingArea() {
		MainActivity activity = startMainActivity();
		tap(activity.findViewById(R.id.effectButton));
		View group = activity.findViewById(R.id.threeLayoutViewGroup1);
		View editing = activity.findViewById(R.id.editingLayout);
		int[] buttons = { R.id.aspectRatio1x1Layout, R.id.aspectRatio4x3Layout, R.id.aspectRatio3x4Layout,
				R.id.aspectRatio16x9Layout, R.id.aspectRatio9x16Layout, R.id.aspectRatioFreeFormLayout };
		// Free form takes the ratio of threeLayoutViewGroup1 itself, measured before any button is
		// pressed.
		float[] ratios = { 1, 4 / 3f, 3 / 4f, 16 / 9f, 9 / 16f, group.getWidth() / (float) group.getHeight() };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			TestSupport.idle();
			// The tolerance of 0.02 allows for rounding of the width and height to whole pixels.
			assertEquals(ratios[i], editing.getWidth() / (float) editing.getHeight(), 0.02f);
			// The area fills the group along at least one side, and the next two checks keep it
			// centred to within a pixel on both axes.
			assertTrue(editing.getWidth() == group.getWidth() || editing.getHeight() == group.getHeight());
			assertEquals(group.getWidth() - editing.getRight(), editing.getLeft(), 1);
			assertEquals(group.getHeight() - editing.getBottom(), editing.getTop(), 1);
		}
		// Free form, pressed last, fills the whole group.
		assertEquals(group.getWidth(), editing.getWidth());
		assertEquals(group.getHeight(), editing.getHeight());
	}
}
