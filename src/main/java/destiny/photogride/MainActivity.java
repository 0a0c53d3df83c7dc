/*
 * Runs a collage editor screen where the user picks a layout from a thumbnail pager, fills its
 * frames with photos from the gallery or camera, styles them with a slider, adds frames, stickers
 * and backgrounds, and saves the composed view as a PNG. Layouts live in layoutSpecs and are
 * filtered into menuItems by frame count. A two-value spec is built by buildPredefinedCollage into
 * PhotoFrameView children, and a three-value spec is built by buildCollageFrames into one shaped
 * frame view held in editingView. Both builders stack layerView, collageGroup and overlayView
 * inside editingLayout, and refill frames from imagePaths, which keeps photo paths by frame index
 * across rebuilds. Gallery picks, camera captures, crops and external edits all come back through
 * onActivityResult, which routes them by request code and by the pending flags set before each
 * launch.
 */
package destiny.photogride;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolLoaderFactory.Tools;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import destiny.photogride.grid.FourFrameCollageView;
import destiny.photogride.grid.PhotoGridLayout;
import destiny.photogride.grid.SixFrameCollageView;
import destiny.photogride.grid.ThreeFrameCollageView;
import destiny.photogride.grid.TwoFrameCollageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public class MainActivity extends Activity {
	/**
	 * Pager that shows the thumbnails of whichever tool panel was opened last; its adapter is
	 * replaced each time a tool button or frame-count tab is released.
	 */
	private ViewPager viewPager;
	/**
	 * Current adapter for viewPager. Depending on the panel it lists layouts, frames, stickers or
	 * backgrounds, and its click listener decides what a page tap does.
	 */
	private ImagePagerAdapter thumbAdapter;
	/**
	 * Panels and tabs of the tool bar. The six frame-count tabs are restyled together, so exactly
	 * one carries the selected background at a time.
	 */
	private LinearLayout selectFramesNumberLayout,
			collageToolsLayout,
			stylesToolsLayout,
			stylesToolsItemsLayout,
			allFramesSelectLayout,
			twoFramesSelectLayout,
			threeFramesSelectLayout,
			fourFramesSelectLayout,
			fiveFramesSelectLayout,
			sixFramesSelectLayout;
	/**
	 * Frame count of the layout built last. addImageFrames reads it to decide how many
	 * PhotoFrameView children to create.
	 */
	private int frameCount;
	/**
	 * Style index of the layout built last; it is passed on unchanged to the collage view
	 * constructors.
	 */
	private int collageStyle;
	private ImageView collageButton, styleButton, roundedCornersButton,
			gapButton, framesButton, effectButton, backgroundButton,
			effectForPhotoButton, stickerButton, sliderOkButton, stylesOkImageView;
	/**
	 * Modes for the styles slider. The rounded-corner and gap buttons set exactly one of them, and
	 * the slider listener checks them in the order corners, gap, elevation.
	 */
	private boolean roundedCornersMode, gapMode,elevationMode;
	/**
	 * The add-photo popup currently shown, if any. It is kept so a new popup can dismiss the
	 * previous one first.
	 */
	private PopupWindow popupWindow;
	private LinearLayout toolsParentLayout, extraToolsParentLayout ;
	/**
	 * Bottom layer of editingLayout, which holds the background image. hasLayerImage decides
	 * whether collageGroup is painted white or left transparent.
	 */
	private CollageView layerView;
	/**
	 * Top layer of editingLayout, which holds the frame overlay, stickers and texts. It is created
	 * once in onCreate and re-added above collageGroup on every rebuild.
	 */
	private CollageView overlayView;
	private PopUpSliderView stylesSliderView;
	/**
	 * Layout specs shown by the current tab. A pager position is an index into this vector, so it
	 * must be refilled before a new thumbnail adapter is attached.
	 */
	private Vector<int[]> menuItems = new Vector<int[]>();
	/**
	 * Frame whose drag ended last, or -1 before any drag has ended.
	 */
	private int selectedFrameIndex = -1;
	/**
	 * Every layout the editor offers, filled once in onCreate. Entries with two values are built
	 * by buildPredefinedCollage, and entries with three values by buildCollageFrames.
	 */
	private Vector<int[]> layoutSpecs = new Vector<int[]>();
	/**
	 * Photo path per frame index, shared by both builders so photos carry over when the layout
	 * changes. Frames without a photo hold null, and the vector can be shorter than the frame
	 * count.
	 */
	private Vector<String> imagePaths = new Vector<String>();
	private RelativeLayout editingLayout,mainLayout;
	/**
	 * Editing mode compared by string in many places: "predefinedCollage" or "mannualCollage". Any
	 * new value must match these spellings exactly.
	 */
	private String collageMode;
	/**
	 * Flags set before launching a picker or the camera. onActivityResult reads them, together
	 * with the request code, to decide where the result goes.
	 */
	private boolean pendingCameraCapture,pendingGallery,pendingOverlayPick;
	/**
	 * Target file handed to the camera through EXTRA_OUTPUT. Results for a capture read the photo
	 * from this file rather than from the returned intent.
	 */
	private File captureFile;
	/**
	 * Container of the current layout inside editingLayout. It is replaced on every rebuild, and
	 * the slider, back-end handlers and release loop walk its children.
	 */
	private ViewGroup collageGroup;
	private ImageView stylesIconImageView;
	/**
	 * Last slider values for corners and gap. They are kept so that reopening a mode puts the
	 * slider thumb back where it was.
	 */
	private float cornersRadiusValue, gapProgress;
	private Button aspectRatioFreeFormButton, aspectRatio1x1Button, aspectRatio4x3Button, aspectRatio3x4Button, aspectRatio16x9Button, aspectRatio9x16Button;
	private LinearLayout aspectRatiosLayout,selectCollageButtonLayout;
	/**
	 * Target of the aspect-ratio buttons, each of which passes an index from 0 to 5.
	 */
	private ThreeLayoutViewGroup threeLayoutGroup;
	/**
	 * Path of the photo sent to the image editor. updateImagePath uses it to find which frame the
	 * edited result belongs to.
	 */
	private String oldPath;
	/**
	 * Shaped frame view built by buildCollageFrames, or a ManualCollageView in manual mode. It is
	 * null after buildPredefinedCollage, and updateImagePath uses that null to tell the modes
	 * apart.
	 */
	private View editingView;

	/**
	 * Sets up the screen in an order that matters. Views are found before listeners use them,
	 * specs are filled before they are filtered, and layerView and overlayView are created before
	 * the first build adds them to editingLayout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		 
		 // The interstitial is requested up front so that save can show it once it has loaded.
		 AdManager.loadInterstitialAd(this, AdManager.admobInterstitialUnitId);

		// Must run before any listener or layout code, because they all use the fields assigned
		// here.
		findViews();
		RelativeLayout adViewContainer=(RelativeLayout) findViewById(R.id.adViewContainer_Banner);
		
		// The banner is only created and loaded when a network is active or connecting; otherwise
		// its container is removed from the layout with GONE.
		if(isNetworkAvailable()) {
			adViewContainer.setVisibility(View.VISIBLE);
		AdView adView = new AdView(this, AdManager.facebookBannerId, AdSize.BANNER_320_50);
		adViewContainer.addView(adView);
		adView.loadAd();
			}else {
				adViewContainer.setVisibility(View.GONE);
			}

		setupClickListeners();

		// Starts the styles slider at zero, matching the initial cornersRadiusValue and
		// gapProgress.
		stylesSliderView.setThumb(0);

		// Fills specs before filterMenuItems(0) copies all of them into menuItems for the default
		// "all" tab.
		fillLayoutSpecs();
		filterMenuItems(0);

		// Keeps two pages on each side alive, and the padding with the page margin lets
		// neighbouring thumbnails show at the edges.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPadding(20, 5, 20, 5);
		viewPager.setPageMargin(10);

		// Set before the overlay and the first build, both of which branch on this string.
		collageMode = "predefinedCollage";

		// Overlay that, when one of its items is selected, forwards a synthetic ACTION_DOWN at
		// (0,0) to collageGroup in predefined mode and then redraws the group.
		overlayView = new CollageView(this) {

			@Override
			public void onItemSelected() {

				// Forward a synthetic touch to the collage group below the overlay.
				MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 5363534);
				// The event is recycled only after dispatch inside this branch, because
				// collageGroup is only meaningful as a touch target in predefined mode.
				if (collageMode.equals("predefinedCollage")) {
					collageGroup.dispatchTouchEvent(ev);
					ev.recycle();
					collageGroup.postInvalidate();
				}
			}

		};
		// Text edits on the overlay are passed to onTextEdited, which currently has an empty body.
		overlayView.setOnTextEditListener(new OnTextsChangedListener() {

			@Override
			public void onTextsChanged(EditTexts texts) {

				onTextEdited(texts);
			}
		});

		// Plain background layer; builders add it first so it sits under collageGroup.
		layerView = new CollageView(this);

		// Opens the editor on the first two-frame predefined layout, using collageStyle, which is
		// still 0 here.
		if (collageMode.equals("predefinedCollage")) {
			Log.d("back","true");
			selectCollageButtonLayout.setVisibility(View.VISIBLE);
			buildPredefinedCollage(2, collageStyle);
		}

	}

	public void share(View view) {

	}

	public void showHelp(View view) {

	}

	/**
	 * Saves first, then shows the interstitial only if it has finished loading, so an unloaded ad
	 * never blocks saving.
	 */
	public void save(View view) {

		saveImage();

		if (AdManager.interstitialAd.isLoaded()) {
				AdManager.interstitialAd.show();
		}
		
	}

	/**
	 * Captures editingLayout, including background, collage and overlay, from its drawing cache
	 * and writes it as a PNG under a folder named by AdManager.appTitle on external storage. It
	 * then has the media scanner index the file and opens Share_Activity. The bitmap, path and Uri
	 * are kept in AdManager's static fields for that screen.
	 */
	private void saveImage() {
		try {
			// The drawing cache must be enabled before getDrawingCache returns a bitmap of the
			// current layout.
			editingLayout.setDrawingCacheEnabled(true);
			AdManager.shareBitmap = editingLayout.getDrawingCache();


			// External storage root; the save folder is created beneath it with mkdirs, which does
			// nothing if the folder already exists.
			String root = Environment.getExternalStorageDirectory().toString();		

			File myDir = new File(root + "/" + AdManager.appTitle);
			myDir.mkdirs();
			// The name is made unique by the current time in milliseconds, for example
			// "Book1700000000000.png".
			String fname = "Book" + System.currentTimeMillis() + ".png";
			File file = new File (myDir, fname);

			AdManager.sharePath=file.getPath();
			// Any existing file of the same name is replaced by a new, empty one before writing.
			if (file.exists ()) file.delete (); 
			try {
				if (!file.exists()){
					file.createNewFile();
				}
				try (FileOutputStream out = new FileOutputStream(file)) {
					// For PNG the quality argument of 10 has no effect, since the format is
					// lossless. A false return from compress is turned into an IOException so that
					// it takes the same failure path as a write error.
					if (!AdManager.shareBitmap.compress(Bitmap.CompressFormat.PNG, 10, out)) {
						throw new IOException("Not written: " + file);
					}
					editingLayout.setDrawingCacheEnabled(false);
				}
			} catch (Exception e) {
				// A write failure is told to the user, and nothing is scanned or shared.
				e.printStackTrace();
				Toast.makeText(this, "Not saved", Toast.LENGTH_SHORT).show();
				return;
			}

			// Broadcasts the saved file's Uri so the media scanner adds it to the gallery; this
			// step is only reached after a successful write.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			AdManager.shareUri=Uri.fromFile(new File(AdManager.sharePath));
			intent.setData(AdManager.shareUri);
			this.sendBroadcast(intent);
			
			Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
			// The share screen reads AdManager.shareBitmap, sharePath and shareUri, which are set
			// above before it starts.
			Intent detailsIntent = new Intent(getApplicationContext(),Share_Activity.class);
			startActivity(detailsIntent);

		} catch (OutOfMemoryError ex) {
			Toast.makeText(getApplicationContext(), "Out Of Memory", Toast.LENGTH_SHORT).show();
		}
		
	}

	public void onTextEdited(EditTexts texts) {

	}

	/**
	 * Lists every layout as {frameCount, style} for predefined grids, or as {frameCount, style, 1}
	 * for shaped frames. The order here sets the order of thumbnails within each tab, so it must
	 * match the order of the thumbnail arrays in LayoutConstants. There are 53 two-value and 50
	 * three-value entries, 103 in all.
	 */
	private void fillLayoutSpecs() {
		// 2 frame layouts
		layoutSpecs.add(new int[] { 2, 0 });
		layoutSpecs.add(new int[] { 2, 1 });
		// 3 frame layouts
		layoutSpecs.add(new int[] { 3, 0 });
		layoutSpecs.add(new int[] { 3, 1 });
		layoutSpecs.add(new int[] { 3, 2 });
		layoutSpecs.add(new int[] { 3, 3 });
		layoutSpecs.add(new int[] { 3, 4 });
		layoutSpecs.add(new int[] { 3, 5 });
		layoutSpecs.add(new int[] { 3, 6 });
		layoutSpecs.add(new int[] { 3, 7 });
		layoutSpecs.add(new int[] { 3, 8 });
		layoutSpecs.add(new int[] { 3, 9 });

		// 4 frame layouts
		layoutSpecs.add(new int[] { 4, 0 });
		layoutSpecs.add(new int[] { 4, 1 });
		layoutSpecs.add(new int[] { 4, 2 });
		layoutSpecs.add(new int[] { 4, 3 });
		layoutSpecs.add(new int[] { 4, 4 });
		layoutSpecs.add(new int[] { 4, 5 });
		layoutSpecs.add(new int[] { 4, 6 });
		layoutSpecs.add(new int[] { 4, 7 });
		layoutSpecs.add(new int[] { 4, 8 });

		// 5 frame layouts
		layoutSpecs.add(new int[] { 5, 0 });
		layoutSpecs.add(new int[] { 5, 1 });
		layoutSpecs.add(new int[] { 5, 2 });
		layoutSpecs.add(new int[] { 5, 3 });
		layoutSpecs.add(new int[] { 5, 4 });
		layoutSpecs.add(new int[] { 5, 5 });
		layoutSpecs.add(new int[] { 5, 6 });
		layoutSpecs.add(new int[] { 5, 7 });
		layoutSpecs.add(new int[] { 5, 8 });
		layoutSpecs.add(new int[] { 5, 9 });
		layoutSpecs.add(new int[] { 5, 10 });
		layoutSpecs.add(new int[] { 5, 11 });
		layoutSpecs.add(new int[] { 5, 12 });
		layoutSpecs.add(new int[] { 5, 13 });
		layoutSpecs.add(new int[] { 5, 14 });
		layoutSpecs.add(new int[] { 5, 15 });
		layoutSpecs.add(new int[] { 5, 16 });
		layoutSpecs.add(new int[] { 5, 17 });
		layoutSpecs.add(new int[] { 5, 18 });
		layoutSpecs.add(new int[] { 5, 19 });
		layoutSpecs.add(new int[] { 5, 20 });
		layoutSpecs.add(new int[] { 5, 21 });

		// 6 frame layouts
		layoutSpecs.add(new int[] { 6, 0 });
		layoutSpecs.add(new int[] { 6, 1 });
		layoutSpecs.add(new int[] { 6, 2 });
		layoutSpecs.add(new int[] { 6, 3 });
		layoutSpecs.add(new int[] { 6, 4 });
		layoutSpecs.add(new int[] { 6, 5 });
		layoutSpecs.add(new int[] { 6, 6 });
		layoutSpecs.add(new int[] { 6, 7 });
		layoutSpecs.add(new int[] { 6, 8 });
		layoutSpecs.add(new int[] { 6, 9 });

		// Photo frame layouts (three entries: built with buildCollageFrames)
		layoutSpecs.add(new int[] { 2, 0, 1 });
		layoutSpecs.add(new int[] { 2, 1, 1 });
		layoutSpecs.add(new int[] { 2, 2, 1 });
		layoutSpecs.add(new int[] { 2, 3, 1 });
		layoutSpecs.add(new int[] { 2, 4, 1 });

		// One-frame shaped layouts; filterMenuItems lists them under the two-frame tab, since
		// there is no one-frame tab.
		layoutSpecs.add(new int[] { 1, 0, 1 });
		layoutSpecs.add(new int[] { 1, 1, 1 });
		layoutSpecs.add(new int[] { 1, 2, 1 });
		layoutSpecs.add(new int[] { 1, 3, 1 });
		layoutSpecs.add(new int[] { 1, 4, 1 });
		layoutSpecs.add(new int[] { 1, 5, 1 });
		layoutSpecs.add(new int[] { 1, 6, 1 });
		layoutSpecs.add(new int[] { 1, 7, 1 });

		layoutSpecs.add(new int[] { 3, 0, 1 });
		layoutSpecs.add(new int[] { 3, 1, 1 });
		layoutSpecs.add(new int[] { 3, 2, 1 });
		layoutSpecs.add(new int[] { 3, 3, 1 });
		layoutSpecs.add(new int[] { 3, 4, 1 });
		layoutSpecs.add(new int[] { 3, 5, 1 });
		layoutSpecs.add(new int[] { 3, 6, 1 });
		layoutSpecs.add(new int[] { 3, 7, 1 });
		layoutSpecs.add(new int[] { 3, 8, 1 });
		layoutSpecs.add(new int[] { 3, 9, 1 });
		layoutSpecs.add(new int[] { 3, 10, 1 });
		layoutSpecs.add(new int[] { 3, 11, 1 });
		layoutSpecs.add(new int[] { 3, 12, 1 });
		layoutSpecs.add(new int[] { 3, 13, 1 });
		layoutSpecs.add(new int[] { 3, 14, 1 });
		layoutSpecs.add(new int[] { 3, 15, 1 });
		layoutSpecs.add(new int[] { 3, 16, 1 });
		layoutSpecs.add(new int[] { 3, 17, 1 });
		layoutSpecs.add(new int[] { 3, 18, 1 });
		layoutSpecs.add(new int[] { 3, 19, 1 });
		layoutSpecs.add(new int[] { 3, 20, 1 });
		layoutSpecs.add(new int[] { 3, 21, 1 });
		layoutSpecs.add(new int[] { 3, 22, 1 });
		layoutSpecs.add(new int[] { 3, 23, 1 });
		layoutSpecs.add(new int[] { 3, 24, 1 });
		layoutSpecs.add(new int[] { 3, 25, 1 });

		layoutSpecs.add(new int[] { 4, 0, 1 });
		layoutSpecs.add(new int[] { 4, 1, 1 });
		layoutSpecs.add(new int[] { 4, 2, 1 });
		layoutSpecs.add(new int[] { 4, 3, 1 });
		layoutSpecs.add(new int[] { 4, 4, 1 });
		layoutSpecs.add(new int[] { 4, 5, 1 });
		layoutSpecs.add(new int[] { 4, 6, 1 });
		layoutSpecs.add(new int[] { 4, 7, 1 });

		layoutSpecs.add(new int[] { 5, 0, 1 });
		layoutSpecs.add(new int[] { 5, 1, 1 });
		layoutSpecs.add(new int[] { 5, 2, 1 });

	}

	/**
	 * Binds every view field from activity_main. The casts assume each id holds the stated widget
	 * type.
	 */
	private void findViews() {
		selectFramesNumberLayout = (LinearLayout) findViewById(R.id.selectFramesNumberLayout);
		toolsParentLayout = (LinearLayout) findViewById(R.id.toolsParentLayout);
		editingLayout = (RelativeLayout) findViewById(R.id.editingLayout);
		extraToolsParentLayout = (LinearLayout) findViewById(R.id.extraToolsParentlayout);
		collageToolsLayout = (LinearLayout) findViewById(R.id.collageToolsLayout);
		stylesToolsLayout = (LinearLayout) findViewById(R.id.stylesToolsLayout);
		stylesToolsItemsLayout = (LinearLayout) findViewById(R.id.stylesToolsItemsLayout);
		selectCollageButtonLayout = (LinearLayout) findViewById(R.id.selectCollageButtonLayout);

		collageButton = (ImageView) findViewById(R.id.collageButton);
		styleButton = (ImageView) findViewById(R.id.styleButton);
		roundedCornersButton = (ImageView) findViewById(R.id.roundedCornersButton);
		gapButton = (ImageView) findViewById(R.id.gapButton);
		framesButton = (ImageView) findViewById(R.id.framesButton);
		effectButton = (ImageView) findViewById(R.id.effectButton);
		backgroundButton = (ImageView) findViewById(R.id.backgroundButton);
		effectForPhotoButton = (ImageView) findViewById(R.id.effectButtonForPhoto);
		stickerButton = (ImageView) findViewById(R.id.stickerButton);
		sliderOkButton = (ImageView) findViewById(R.id.sliderOkButton);
		stylesOkImageView = (ImageView) findViewById(R.id.stylesToolsItemsOkImageView);

		allFramesSelectLayout = (LinearLayout) findViewById(R.id.allFramesSelectLayout);
		twoFramesSelectLayout = (LinearLayout) findViewById(R.id.twoFramesSelectLayout);
		threeFramesSelectLayout = (LinearLayout) findViewById(R.id.threeFramesSelectLayout);
		fourFramesSelectLayout = (LinearLayout) findViewById(R.id.fourFramesSelectLayout);
		fiveFramesSelectLayout = (LinearLayout) findViewById(R.id.fiveFramesSelectLayout);
		sixFramesSelectLayout = (LinearLayout) findViewById(R.id.sixFramesSelectLayout);

		stylesSliderView = (PopUpSliderView) findViewById(R.id.stylesToolsSliderView);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		stylesIconImageView = (ImageView) findViewById(R.id.stylesToolsItemsIconImageView);
		
		aspectRatioFreeFormButton = (Button) findViewById(R.id.aspectRatioFreeFormLayout);
		aspectRatio1x1Button = (Button) findViewById(R.id.aspectRatio1x1Layout);
		aspectRatio4x3Button = (Button) findViewById(R.id.aspectRatio4x3Layout);
		aspectRatio3x4Button = (Button) findViewById(R.id.aspectRatio3x4Layout);
		aspectRatio16x9Button = (Button) findViewById(R.id.aspectRatio16x9Layout);
		aspectRatio9x16Button = (Button) findViewById(R.id.aspectRatio9x16Layout);
		aspectRatiosLayout = (LinearLayout) findViewById(R.id.aspectRatiosLayout);

		threeLayoutGroup = (ThreeLayoutViewGroup) findViewById(R.id.threeLayoutViewGroup1);
		mainLayout=(RelativeLayout) findViewById(R.id.mainLayout);
		
	}

	/**
	 * Wires every tool button, tab, slider and aspect-ratio button. Tool buttons use touch
	 * listeners that act on ACTION_UP and return true, so they consume the whole gesture.
	 */
	private void setupClickListeners() {
		// Opens the layout panel on the "all" tab: it hides the main tool row, shows the layout
		// tools and frame-count tabs, marks the "all" tab as selected, and attaches an adapter
		// over every layout thumbnail.
		collageButton.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// INVISIBLE rather than GONE keeps the main tool row's space, so the layout
					// does not shift while the extra tools are open.
					toolsParentLayout.setVisibility(View.INVISIBLE);
					extraToolsParentLayout.setVisibility(View.VISIBLE);
					selectFramesNumberLayout.setVisibility(View.VISIBLE);
					collageToolsLayout.setVisibility(View.VISIBLE);
					stylesToolsLayout.setVisibility(View.GONE);
					stylesToolsItemsLayout.setVisibility(View.GONE);
					aspectRatiosLayout.setVisibility(View.GONE);
					// The "all" tab gets the selected background, and the other five get the
					// boundary background.
					allFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
					twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
					threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
					fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
					fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
					sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);

					// Padding is reset after setBackgroundResource on every tab, converting
					// 10/10/10/0 dp to pixels for the current density.
					allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));
					twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));
					threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));
					fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));
					fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));
					sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(10, MainActivity.this),
							(int) DensityUtils.dpToPx(0, MainActivity.this));

					// Refills menuItems with all specs before the adapter is attached, so that
					// pager positions index the same list the thumbnails were drawn from.
					filterMenuItems(0);

					// The thumbnail array and menuItems must have the same length and order, since
					// a tapped position is used as an index into menuItems.
					thumbAdapter = new ImagePagerAdapter(MainActivity.this, null, LayoutConstants.allFrameThumbs, null, true);

					thumbAdapter.setPageClickListener(new OnPageClickListener() {

						@Override
						public void onPageClicked(int position) {
							// A two-value spec builds a predefined grid. For example, position 0
							// on the "all" tab is {2, 0}, which builds a two-frame grid in style
							// 0.
							if(menuItems.get(position).length==2){
								buildPredefinedCollage(menuItems.get(position)[0], menuItems.get(position)[1]);
							}else if(menuItems.get(position).length==3){
								// A three-value spec builds a shaped frame layout from its count
								// and style.
								buildCollageFrames(menuItems.get(position)[0], menuItems.get(position)[1]);
							}

						}
					});
					viewPager.setAdapter(thumbAdapter);
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				}
				return true;

			}
		});
		// Opens the styles panel, which holds the rounded-corner and gap buttons, and hides the
		// layout, slider and aspect-ratio panels.
		styleButton.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toolsParentLayout.setVisibility(View.INVISIBLE);
					extraToolsParentLayout.setVisibility(View.VISIBLE);

					collageToolsLayout.setVisibility(View.GONE);
					stylesToolsLayout.setVisibility(View.VISIBLE);
					stylesToolsItemsLayout.setVisibility(View.GONE);
					selectFramesNumberLayout.setVisibility(View.GONE);
					
					aspectRatiosLayout.setVisibility(View.GONE);
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				}
				return true;

			}
		});
		// Switches the slider to corner-radius mode and shows the slider panel in place of the
		// styles panel.
		roundedCornersButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Exactly one mode flag is left true, so the slider listener applies its value
					// only to corners.
					roundedCornersMode = true;
					gapMode = false;
					elevationMode = false;
					stylesToolsLayout.setVisibility(View.INVISIBLE);
					stylesToolsItemsLayout.setVisibility(View.VISIBLE);
					
					// Restores the slider to the last radius, so moving it continues from the
					// current corners.
					stylesSliderView.setThumb(cornersRadiusValue);
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				}
				return true;

			}
		});

		// Switches the slider to gap mode and sets the slider panel's icon, with the thumb
		// restored to the last gap value.
		gapButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					gapButton.setImageResource(R.drawable.numeric_1_box_multiple_outline);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					roundedCornersMode = false;
					gapMode = true;
					gapButton.setImageResource(R.drawable.numeric_1_box_multiple_outline);
					elevationMode = false;
					stylesToolsLayout.setVisibility(View.INVISIBLE);
					stylesIconImageView.setImageResource(R.drawable.numeric_1_box_multiple_outline);
					stylesToolsItemsLayout.setVisibility(View.VISIBLE);
					stylesSliderView.setThumb(gapProgress);

				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					gapButton.setImageResource(R.drawable.numeric_1_box_multiple_outline);
				}
				return true;

			}
		});


		// Opens the aspect-ratio panel; every other extra panel is hidden.
		effectButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {

					toolsParentLayout.setVisibility(View.INVISIBLE);
					extraToolsParentLayout.setVisibility(View.VISIBLE);

					collageToolsLayout.setVisibility(View.GONE);
					stylesToolsLayout.setVisibility(View.GONE);
					stylesToolsItemsLayout.setVisibility(View.GONE);
					selectFramesNumberLayout.setVisibility(View.GONE);
					
					aspectRatiosLayout.setVisibility(View.VISIBLE);
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				}
				return true;

			}
		});
		 // Opens the frames panel: the pager lists frame overlays, and a tap sets or clears the
		 // overlay image on overlayView.
		 framesButton.setOnTouchListener(new OnTouchListener() {
	
			 @SuppressWarnings("deprecation")
			@Override
			 public boolean onTouch(View v, MotionEvent event) {
			 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			 }
			 if (event.getAction() == MotionEvent.ACTION_UP) {
	
				 toolsParentLayout.setVisibility(View.INVISIBLE);
					extraToolsParentLayout.setVisibility(View.VISIBLE);

					collageToolsLayout.setVisibility(View.VISIBLE);
					stylesToolsLayout.setVisibility(View.GONE);
					stylesToolsItemsLayout.setVisibility(View.GONE);
					
					selectFramesNumberLayout.setVisibility(View.GONE);
					aspectRatiosLayout.setVisibility(View.GONE);

			 // Unlike the layout adapters, this one is built with false as its last argument, and
			 // its click callback receives a drawable resource id rather than a position.
			 thumbAdapter = new ImagePagerAdapter(MainActivity.this,
			 null, LayoutConstants.frames, LayoutConstants.frames, false);
	
			 thumbAdapter.setPageClickListener(new OnPageClickListener() {
	
			 @Override
			 public void onPageClicked(int resId) {
				 // The f0 drawable stands for "no frame" and clears the overlay; any other id
				 // becomes the overlay image.
				 if(resId==R.drawable.f0)
					 overlayView.clearLayerImage(false);
				 else
				 overlayView.setLayerImage(null, resId, false);
			 }
			 });
			 viewPager.setAdapter(thumbAdapter);
			 }
			 if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			 }
			 return true;
			 
			 }
			 });

	// Opens the stickers panel; each tapped sticker resource is added to overlayView.
	stickerButton.setOnTouchListener(new OnTouchListener() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				 toolsParentLayout.setVisibility(View.INVISIBLE);
					extraToolsParentLayout.setVisibility(View.VISIBLE);

					collageToolsLayout.setVisibility(View.VISIBLE);
					stylesToolsLayout.setVisibility(View.GONE);
					stylesToolsItemsLayout.setVisibility(View.GONE);
					
					selectFramesNumberLayout.setVisibility(View.GONE);
					
					aspectRatiosLayout.setVisibility(View.GONE);


				thumbAdapter = new ImagePagerAdapter(MainActivity.this,
						null, LayoutConstants.stickers, null, false);

				thumbAdapter.setPageClickListener(new OnPageClickListener() {

					@Override
					public void onPageClicked(int resId) {
						Log.d("DEBUG","ON CLick To set Frame");
						// Each tap adds a new sticker, so tapping the same thumbnail twice adds
						// two stickers.
						overlayView.addSticker(resId);
					}
				});
				viewPager.setAdapter(thumbAdapter);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			}
			return true;

		}
	});

	// Opens the backgrounds panel; a tapped background is drawn by layerView beneath the collage.
	backgroundButton.setOnTouchListener(new OnTouchListener() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				toolsParentLayout.setVisibility(View.INVISIBLE);
				extraToolsParentLayout.setVisibility(View.VISIBLE);

				selectFramesNumberLayout.setVisibility(View.GONE);
				collageToolsLayout.setVisibility(View.VISIBLE);
				stylesToolsLayout.setVisibility(View.GONE);
				stylesToolsItemsLayout.setVisibility(View.GONE);
				
				aspectRatiosLayout.setVisibility(View.GONE);

				thumbAdapter = new ImagePagerAdapter(MainActivity.this, null, LayoutConstants.backgrounds, null, false);

				thumbAdapter.setPageClickListener(new OnPageClickListener() {

					@Override
					public void onPageClicked(int resId) {
						// The b0 drawable stands for the default background and clears the layer
						// image.
						if (resId == R.drawable.b0) { // default background.
							layerView.clearLayerImage(true);
						} else {
							layerView.setLayerImage(null,resId, true);
							// collageGroup is made transparent so the new background shows through
							// the frames instead of the white fill set by the builders.
							if (collageMode
									.equals("predefinedCollage"))
								collageGroup.setBackgroundColor(Color.TRANSPARENT);
						}

					}
				});
				viewPager.setAdapter(thumbAdapter);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			}
			return true;

		}
	});

	// Sends the collage's photos to the image editor. In manual mode the paths come from
	// ManualCollageView; otherwise from imagePaths with empty frames dropped.
	effectForPhotoButton.setOnTouchListener(new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
			
				
				// This cast relies on editingView holding a ManualCollageView whenever collageMode
				// is "mannualCollage".
				if(collageMode.equals("mannualCollage"))
					editImages(((ManualCollageView) editingView).getCollageImagesPaths());
				else
				 if (imagePaths != null && imagePaths.size() >= 1) {
						// Frames without a photo hold null and have nothing to edit.
						Vector<String> s = new Vector<String>(imagePaths);
						// Copying first leaves imagePaths, and so each frame's index, unchanged.
						// For example, [null, "a.jpg"] becomes ["a.jpg"] only in the copy.
						s.removeAll(Collections.singleton(null));
						editImages(s.toArray(new String[0]));
					 } else {
						 editImages(new String[] {});
				 	}
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			}
			return true;

		}
	});

	// Applies each slider move to the current layout according to the mode flag. Predefined
	// layouts receive it on every PhotoFrameView child, shaped layouts on their frame view, and
	// manual mode on the ManualCollageView.
	stylesSliderView.setOnPositionChangeListener(new OnAngleListener() {

		@Override
		public void onAngleChanged(float value) {
			// Corners: the value is stored first so that reopening the mode restores it, and then
			// pushed to every PhotoFrameView in collageGroup.
			if (roundedCornersMode) {
				cornersRadiusValue = value;
				if (!collageMode
						.equals("mannualCollage")) {

					// Only PhotoFrameView children get a radius; the shaped frame views are left
					// unchanged in this mode.
					for (int i = 0; i < collageGroup.getChildCount(); i++) {
						if (collageGroup.getChildAt(i) instanceof PhotoFrameView) {
							((PhotoFrameView) collageGroup.getChildAt(i))
									.setCornersRadius(value);
						}
					}
				} else {
					if (editingView instanceof ManualCollageView)
						((ManualCollageView) editingView)
								.setCornersRadius(value);

				}
			} else if (gapMode) {
				// Gap: every known frame type in collageGroup gets the value, so both predefined
				// and shaped layouts respond.
				gapProgress = value;
				if (!collageMode
						.equals("mannualCollage")) {

					for (int i = 0; i < collageGroup.getChildCount(); i++) {
						if (collageGroup.getChildAt(i) instanceof PhotoFrameView) {
							((PhotoFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
						else if (collageGroup.getChildAt(i) instanceof SingleFrameView) {
							((SingleFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
						else if (collageGroup.getChildAt(i) instanceof TwoFrameView) {
							((TwoFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
						else if (collageGroup.getChildAt(i) instanceof ThreeFrameView) {
							((ThreeFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
						else if (collageGroup.getChildAt(i) instanceof FourFrameView) {
							((FourFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
						else if (collageGroup.getChildAt(i) instanceof FiveFrameView) {
							((FiveFrameView) collageGroup.getChildAt(i))
									.setGap(value);
						}
					}
				} else {
					if (editingView instanceof ManualCollageView)
						((ManualCollageView) editingView).setGap(value);
				}
			} else if (elevationMode) {
				// setElevation exists only from Lollipop on, so on older devices the slider does
				// nothing in this mode.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				// Elevation shares gapProgress with gap mode, so opening the gap slider next
				// starts from the last elevation value.
				gapProgress = value;
				Log.d("DEBUG", "onPositionChange Setting Z value" + gapProgress);
				if (!collageMode
						.equals("mannualCollage")) {

					for (int i = 0; i < collageGroup.getChildCount(); i++) {
						if (collageGroup.getChildAt(i) instanceof PhotoFrameView) {
							((PhotoFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}

						else if (collageGroup.getChildAt(i) instanceof SingleFrameView) {
							((SingleFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}
						else if (collageGroup.getChildAt(i) instanceof TwoFrameView) {
							((TwoFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}
						else if (collageGroup.getChildAt(i) instanceof ThreeFrameView) {
							((ThreeFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}
						else if (collageGroup.getChildAt(i) instanceof FourFrameView) {
							((FourFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}
						else if (collageGroup.getChildAt(i) instanceof FiveFrameView) {
							((FiveFrameView) collageGroup.getChildAt(i))
									.setElevation(value);
						}
					}
				} else {
					if (editingView instanceof ManualCollageView)
						((ManualCollageView) editingView).setElevation(value);
				}
				}
			}
		}

	});

	// Closes the slider panel and returns to the styles panel, keeping whatever values the slider
	// has applied.
	stylesOkImageView.setOnTouchListener(new OnTouchListener() {

		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				stylesToolsLayout.setVisibility(View.VISIBLE);
				stylesToolsItemsLayout.setVisibility(View.GONE);
			}
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				
			}
			return true;
			
		}
	});

	// Closes every extra panel and brings back the main tool row.
	sliderOkButton.setOnTouchListener(new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				extraToolsParentLayout.setVisibility(View.GONE);
				toolsParentLayout.setVisibility(View.VISIBLE);
			}
			return true;

		}

	});

	// Tab for all frame counts: it marks itself as selected, lists every spec, and attaches the
	// adapter over all thumbnails. It is the same work the collage button does on release.
	allFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);

			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			filterMenuItems(0);

			thumbAdapter = new ImagePagerAdapter(MainActivity.this, null, LayoutConstants.allFrameThumbs, null, true);

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					if(menuItems.get(position).length==2){
						buildPredefinedCollage(menuItems.get(position)[0], menuItems.get(position)[1]);
					}else if(menuItems.get(position).length==3){
						buildCollageFrames(menuItems.get(position)[0], menuItems.get(position)[1]);
					}
					
				}
			});
			viewPager.setAdapter(thumbAdapter);
		}
	});

	// Two-frame tab. filterMenuItems(2) also adds the one-frame shaped layouts, so the
	// twoFrameThumbs array has to cover those too, in spec order.
	twoFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			// Yields 15 entries: {2,0} and {2,1}, five {2,x,1} and eight {1,x,1}.
			filterMenuItems(2);
			thumbAdapter = new ImagePagerAdapter(MainActivity.this,
					null, LayoutConstants.twoFrameThumbs, null, true);
		

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					if(menuItems.get(position).length==2){
						buildPredefinedCollage(menuItems.get(position)[0], menuItems.get(position)[1]);
					}else if(menuItems.get(position).length==3){
						buildCollageFrames(menuItems.get(position)[0], menuItems.get(position)[1]);
					}
				}
			});
			viewPager.setAdapter(thumbAdapter);

		}
	});

	// Three-frame tab: 10 predefined and 26 shaped layouts, in fillLayoutSpecs order.
	threeFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			filterMenuItems(3);

			thumbAdapter = new ImagePagerAdapter(MainActivity.this,
					null, LayoutConstants.threeFrameThumbs, null, true);

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					 if(menuItems.get(position).length==2){
						 buildPredefinedCollage(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }else if(menuItems.get(position).length==3){
						 buildCollageFrames(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }
				}
			});

			viewPager.setAdapter(thumbAdapter);

		}
	});
	
	// Four-frame tab: 9 predefined and 8 shaped layouts.
	fourFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			filterMenuItems(4);

			thumbAdapter = new ImagePagerAdapter(MainActivity.this,
					null, LayoutConstants.fourFrameThumbs, null, true);

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					if(menuItems.get(position).length==2){
						 buildPredefinedCollage(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }else if(menuItems.get(position).length==3){
						 buildCollageFrames(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }
				}
			});
			viewPager.setAdapter(thumbAdapter);

		}
	});
	

	// Five-frame tab: 22 predefined and 3 shaped layouts.
	fiveFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			filterMenuItems(5);

			thumbAdapter = new ImagePagerAdapter(MainActivity.this,
					null, LayoutConstants.fiveFrameThumbs, null, true);

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					 if(menuItems.get(position).length==2){
						 buildPredefinedCollage(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }else if(menuItems.get(position).length==3){
						 buildCollageFrames(menuItems
					 .get(position)[0], menuItems
					 .get(position)[1]);
					 }
				}
			});

			viewPager.setAdapter(thumbAdapter);

		}
	});
	
	// Six-frame tab, which has only predefined layouts, since no three-value spec starts with 6.
	sixFramesSelectLayout.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			allFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			twoFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			threeFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fourFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			fiveFramesSelectLayout.setBackgroundResource(R.drawable.frame_number_select_boundary_bg);
			sixFramesSelectLayout.setBackgroundResource(R.drawable.frame_numbers_select_bg);
			allFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			twoFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			threeFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fourFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			fiveFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));
			sixFramesSelectLayout.setPadding((int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(10, MainActivity.this),
					(int) DensityUtils.dpToPx(0, MainActivity.this));

			filterMenuItems(6);

			thumbAdapter = new ImagePagerAdapter(MainActivity.this,
					null, LayoutConstants.sixFrameThumbs, null, true);

			thumbAdapter.setPageClickListener(new OnPageClickListener() {

				@Override
				public void onPageClicked(int position) {
					if(menuItems.get(position).length==2){
						buildPredefinedCollage(menuItems.get(position)[0], menuItems.get(position)[1]);
					}else if(menuItems.get(position).length==3){
						buildCollageFrames(menuItems.get(position)[0], menuItems.get(position)[1]);
					}
				}
			});
			viewPager.setAdapter(thumbAdapter);
		}
	});
	
	// The free-form button passes 0 to threeLayoutGroup, and the other five buttons pass 1 to 5 in
	// the order 1x1, 4x3, 3x4, 16x9 and 9x16.
	aspectRatioFreeFormButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(0);
		}
	});
	
	aspectRatio1x1Button.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(1);
		}
	});
	
	aspectRatio4x3Button.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(2);
		}
	});
	
	aspectRatio3x4Button.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(3);
		}
	});
	
	aspectRatio16x9Button.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(4);
		}
	});
	
	aspectRatio9x16Button.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			threeLayoutGroup.setAspectRatio(5);
		}
	});

	}

	/**
	 * True only when an active network exists and is connected or connecting; a null active
	 * network counts as offline.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Back first closes the extra tools panel if it is visible; only when it is already hidden
	 * does back finish the activity.
	 */
	@Override
	public void onBackPressed() {

		if (extraToolsParentLayout.getVisibility() == View.VISIBLE) {
			extraToolsParentLayout.setVisibility(View.GONE);
			toolsParentLayout.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}
	
	/**
	 * Opens the external image editor on one photo with a fixed tool list. The path is kept in
	 * oldPath so that the result can be matched to its frame.
	 */
	private void openImageEditor(String path) {
		oldPath = path;
		// Request code 300 routes the edited image to updateImagePath in onActivityResult.
		// saveWithNoChanges(false) asks the editor not to return a file when nothing was changed.
		startActivityForResult(
				new AdobeImageIntent.Builder(MainActivity.this)
				.setData(Uri.parse(path))
				.saveWithNoChanges(false)
				.withToolList(new Tools[]{
						Tools.ENHANCE,
						Tools.EFFECTS,
						Tools.OVERLAYS,
						Tools.CROP,
						Tools.ADJUST,
						Tools.SHARPNESS,
						Tools.FOCUS,
						Tools.VIGNETTE,
						Tools.ORIENTATION,
						Tools.SPLASH,
						Tools.TEXT,
						Tools.MEME,
						Tools.BLEMISH,
						Tools.BLUR,
						Tools.WHITEN}).build()

				, 300);
	}
	
	/**
	 * Chooses what to edit. With no paths it shows a toast, with one path it opens the editor
	 * directly, and with several it shows a dialog of thumbnail buttons, each tagged with its
	 * path.
	 */
	private void editImages(String []paths){
		if(paths.length==0) {
			Toast.makeText(MainActivity.this, "No Image to Edit,\n Please add an image first.", Toast.LENGTH_SHORT).show();
			return;
		} else if(paths.length==1) {
			openImageEditor(paths[0]);
		} else {
			
			final Dialog dialog = new Dialog(MainActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.image_chooser_layout);
			
			// Shared listener for every thumbnail button; the tag set on each button carries its
			// path to the editor, and the dialog then closes.
			OnClickListener listener = new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// start image editor     
					MainActivity.this.openImageEditor((String)v.getTag());
					dialog.dismiss();
				}
			};
			LinearLayout layout = (LinearLayout)dialog.findViewById(R.id.image_selection_layout);
			// Each photo is decoded twice: first for its bounds only, then at a reduced sample
			// size, which keeps the dialog's thumbnails small.
			for(int c=0; c<paths.length; c++) {
				BitmapFactory.Options options = new BitmapFactory.Options();
			    options.inJustDecodeBounds = true;
			    BitmapFactory.decodeFile(paths[c], options);
			    int scale = 1;
			    // Raises the scale while both sides stay above 200 px, using integer division. For
			    // 1000x800 the steps are 500x400, 333x266, then 250x200, where the height test
			    // fails, so the scale is 4.
			    while(options.outWidth/scale>200 && options.outHeight/scale>200) {
			    	scale++;
			    }
		    	options.inJustDecodeBounds = false;
		    	// The bounds flag must be reset, or the second decode would again return no
		    	// bitmap.
		    	options.inSampleSize = scale;
		    	Bitmap bitmap = BitmapFactory.decodeFile(paths[c], options);
				ImageButton button = new ImageButton(this);
				button.setImageBitmap(bitmap);
				button.setTag(paths[c]);
				button.setOnClickListener(listener);
				layout.addView(button);
			}
			dialog.show();
		}
	}

	/**
	 * Sets the photo of the predefined frame at this child index. It assumes that child is a
	 * PhotoFrameView, which addImageFrames guarantees for the indices it creates.
	 */
	private void setFrameImage(int index, String path) {
		((PhotoFrameView)collageGroup.getChildAt(index)).setImagePath(path);
	}

	/**
	 * Keeps path as the photo of frame index, in place of the one it had, so a rebuild puts it back
	 * in that frame. Frames before it that have no photo hold null.
	 */
	private void setImagePath(int index, String path) {
		if (imagePaths.size() <= index) {
			// Grows the vector with null slots. For example, with size 1 and index 3 it becomes
			// size 4, with slots 1 and 2 null, and slot 3 is then set.
			imagePaths.setSize(index + 1);
		}
		imagePaths.set(index, path);
	}
	
	/**
	 * Routes every returned result. Code 300 is the editor, 1000 is a pick to crop, 2000 is a
	 * shaped-frame pick, 100 and 200 are crop results, and any other code is a predefined frame
	 * index. Checks run in a fixed order, and the pendingGallery and pendingOverlayPick flags are
	 * tested before codes 2000, 100 and 200. The popup buttons therefore clear those flags before
	 * launching, so a frame pick reaches its own branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results skip all of this; only a pending background pick reacts to
		// them, in the outer else below.
		if(resultCode==Activity.RESULT_OK) {
			// The editor returns the new image as a Uri whose path replaces the old photo wherever
			// it appears.
			if(requestCode==300) {
				Uri resultUri = data.getData();
				Log.d("DEBUG", "Path is : "+resultUri);
				updateImagePath(resultUri.getPath());
			} else if(requestCode==1000) {
				if(pendingCameraCapture){
					Intent in = new Intent(getApplicationContext(),
							CropActivity.class);
					in.putExtra("image", captureFile.getAbsolutePath());
					startActivityForResult(in, 200);
					pendingCameraCapture = false;
				}else{
					Intent in = new Intent(getApplicationContext(),
							CropActivity.class);
				in.putExtra("image",
						DensityUtils.getPathFromUri(data.getData(),
								getApplicationContext()));
				
				startActivityForResult(in, 200);
				}
				
			} else if(pendingGallery){
				if(pendingCameraCapture){
					Intent in = new Intent(getApplicationContext(),
							CropActivity.class);
					in.putExtra("image", captureFile.getAbsolutePath());
					startActivityForResult(in, 100);
					pendingCameraCapture = false;
				}else{
					Log.d("gallary","true");
					Intent in = new Intent(getApplicationContext(),
							CropActivity.class);
				in.putExtra("image",
						DensityUtils.getPathFromUri(data.getData(),
								getApplicationContext()));
				
				startActivityForResult(in, 100);
				}
				pendingGallery = false;
			}else if(pendingOverlayPick){
				overlayView.setLayerImage(DensityUtils.getPathFromUri(data.getData(),getApplicationContext()), 0, false);
				pendingOverlayPick = false;
			}else if(requestCode==2000){
						if(pendingCameraCapture){
							if(editingView instanceof SingleFrameView){
								((SingleFrameView)editingView).setImage(captureFile.getAbsolutePath(), false);
							}else if(editingView instanceof TwoFrameView){
								((TwoFrameView)editingView).setImage(captureFile.getAbsolutePath(), false);
							}else if(editingView instanceof ThreeFrameView){
								((ThreeFrameView)editingView).setImage(captureFile.getAbsolutePath(), false);
							}
							else if(editingView instanceof FourFrameView){
								((FourFrameView)editingView).setImage(captureFile.getAbsolutePath(), false);
							}else if(editingView instanceof FiveFrameView){
								((FiveFrameView)editingView).setImage(captureFile.getAbsolutePath(), false);
							}
						pendingCameraCapture = false;
						// The cast assumes editingView is one of the shaped frame views, as it
						// always is after buildCollageFrames.
						setImagePath(((ShapedFramesView) editingView).getClickedFrameIndex(), captureFile.getAbsolutePath());
						}else{
							if(editingView instanceof SingleFrameView){
								((SingleFrameView)editingView).setImage(DensityUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
							}else if(editingView instanceof TwoFrameView){
								((TwoFrameView)editingView).setImage(DensityUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
							}else if(editingView instanceof ThreeFrameView){
								((ThreeFrameView)editingView).setImage(DensityUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
							}
							else if(editingView instanceof FourFrameView){
								((FourFrameView)editingView).setImage(DensityUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
							}else if(editingView instanceof FiveFrameView){
								((FiveFrameView)editingView).setImage(DensityUtils.getPathFromUri(data.getData(),getApplicationContext()), false);
							}
							
						setImagePath(((ShapedFramesView) editingView).getClickedFrameIndex(), DensityUtils.getPathFromUri(data.getData(),this));
						}
			}  else {
				// Crop result for a background: the layer image is set and the collage background
				// is made transparent so it shows through.
				if(requestCode==100) {
					layerView.setLayerImage(null, 0, false);
					if(collageMode.equals("mannualCollage")) {
						editingView.setBackgroundColor(Color.TRANSPARENT);
					} else if(collageMode.equals("predefinedCollage")){
						collageGroup.setBackgroundColor(Color.TRANSPARENT);
					}
				} else if(requestCode==200) {
					((ManualCollageView)editingView).setCroppedImage(CropActivity.croppedImage, CropActivity.croppedImagePath);
				} else if(pendingCameraCapture){
					// Camera result for a predefined frame: for example, request code 3 puts
					// captureFile into child 3 and into imagePaths[3].
					setFrameImage(requestCode, captureFile.getAbsolutePath());
					setImagePath(requestCode, captureFile.getAbsolutePath());
					pendingCameraCapture = false;
				}else{
					// If resolving the Uri or setting the frame throws, the exception is dropped;
					// imagePaths is not updated, because setImagePath comes after setFrameImage.
					try{
					setFrameImage(requestCode,
							DensityUtils.getPathFromUri(data.getData(),
									getApplicationContext()));
					setImagePath(requestCode, DensityUtils.getPathFromUri(data.getData(),this));
					}catch(Exception e){}
				}
			}
		} else if(pendingGallery) {
			if(!layerView.hasLayerImage()) {
				if(collageMode.equals("mannualCollage")) {
					editingView.setBackgroundColor(Color.WHITE);
				} else if(collageMode.equals("predefinedCollage")){
					collageGroup.setBackgroundColor(Color.WHITE);
				}
			}
		}
		// Cleared on every return, including cancels, so a later gallery result is never read as a
		// capture.
		pendingCameraCapture = false;
	}

	/**
	 * Puts an edited photo in place of oldPath, in imagePaths and in the view that shows it. The
	 * check editingView==null tells predefined grids apart from shaped layouts.
	 */
	private void updateImagePath(String imagePath) {
		Log.d("DEBUG","Old Path : "+oldPath);
		Log.d("DEBUG","Update New Path : "+imagePath);
		Log.d("DEBUG","Editing View : "+editingView);
		Log.d("DEBUG","Collage View Group : "+collageGroup);
		
		if(collageMode.equals("predefinedCollage")){
			// The edited path replaces the first entry equal to the old one at its index, so the
			// photo stays in its frame when the layout is rebuilt.
			for(String path : imagePaths){
				// Calling equals on oldPath leaves null entries of empty frames unmatched without
				// a null check; indexOf then finds the same first match.
				if(oldPath.equals(path)){
					imagePaths.set(imagePaths.indexOf(path), imagePath);
					break;
				}
			}
			// Predefined grid: it scans the PhotoFrameView children and updates the first one
			// showing oldPath.
			if(editingView==null){
				for(int i = 0;i<collageGroup.getChildCount();i++){
					if(oldPath.equals(((PhotoFrameView)collageGroup.getChildAt(i)).getImagePath())){
						((PhotoFrameView)collageGroup.getChildAt(i)).setImagePath(imagePath);
						break;
					}
				}
			}else{
				// Shaped layouts: a single frame is replaced only if its path equals oldPath,
				// while the multi-frame views match oldPath themselves through replaceImage.
				if(editingView instanceof SingleFrameView){
					if(((SingleFrameView)editingView).getImagePath().equals(oldPath))
					((SingleFrameView)editingView).setImage(imagePath, true);
				}else if(editingView instanceof TwoFrameView){
					((TwoFrameView)editingView).replaceImage(oldPath, imagePath);
				}else if(editingView instanceof ThreeFrameView){
					((ThreeFrameView)editingView).replaceImage(oldPath, imagePath);
				}
				else if(editingView instanceof FourFrameView){
					((FourFrameView)editingView).replaceImage(oldPath, imagePath);
				}
				else if(editingView instanceof FiveFrameView){
					((FiveFrameView)editingView).replaceImage(oldPath, imagePath);
				}
			}
		}else if(collageMode.equals("mannualCollage")){
			// Manual mode only updates the view; imagePaths is not changed here.
			if(editingView != null){
				((ManualCollageView)editingView).replaceImage(oldPath, imagePath);
			}
		}
	}

	/**
	 * Shows a popup with gallery and camera buttons near the touched point. frameIndex becomes the
	 * request code of the launch, so it decides where onActivityResult puts the photo.
	 */
	private void showAddItemPopup(final ViewGroup viewGroup, float posX, float posY, final int frameIndex) {
		
		// Only one popup exists at a time; the previous one is dismissed before it is replaced.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = new PopupWindow(this, null,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		View addImageView = LayoutInflater.from(this).inflate(
				R.layout.add_collage_items_popup_layout, viewGroup, false);
		// Measuring before showing gives the content's width, which is used to center the popup on
		// the touch.
		addImageView.measure(
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(100, MeasureSpec.UNSPECIFIED));
		popupWindow.setContentView(addImageView);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// A background drawable, together with focusable and outside-touchable, lets a tap outside
		// the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Horizontally centered on the touch. For example, with editingLayout at x 0, a touch at
		// 300 and a 120 px wide popup, the left edge is 300 - 60 = 240.
		popupWindow.showAtLocation(editingLayout, Gravity.NO_GRAVITY,
				(int) (editingLayout.getX() + posX)
						- (addImageView.getMeasuredWidth() >> 1),
				(int) (editingLayout.getY() + posY));
		
		ImageView galleryButton= (ImageView) addImageView.findViewById(R.id.popupGalleryButtonimageView);
		galleryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are cleared so the result skips the background and overlay branches
				// and is routed by frameIndex.
				pendingOverlayPick = false;
				pendingGallery = false;
				startGallery(frameIndex);
				popupWindow.dismiss();
			}
		});

		ImageView cameraButton= (ImageView) addImageView.findViewById(R.id.popupCameraButtonimageView);
		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingOverlayPick = false;
				pendingGallery = false;
				startCamera(frameIndex);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Opens the image picker with the frame index as request code; the result is handled in
	 * onActivityResult.
	 */
	private void startGallery(int frameIndex) {
		Log.d("DEBUG","startGallery "+frameIndex);
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i, frameIndex);
	}

	/**
	 * Opens the camera, which writes its photo to a new JPEG file at the root of external storage.
	 */
	private void startCamera(int frameIndex) {
		// Set before launch so that onActivityResult reads the photo from captureFile rather than
		// from the returned intent.
		pendingCameraCapture = true;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + DensityUtils.generateFileName() + ".jpg");
		// With EXTRA_OUTPUT the camera writes to this file, which is why the result path is taken
		// from captureFile.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		startActivityForResult(intent, frameIndex);
	}

	/**
	 * Rebuilds editingLayout with a shaped frame layout for one to five frames. A CollageContainer
	 * holds a single frame view kept in editingView, photos from imagePaths are put back by index,
	 * and overlayView is added last so it stays on top.
	 */
	private void buildCollageFrames(int frameCount, int collageStyle) {
		// Frame views of the outgoing layout are released before removeAllViews discards them.
		releaseChildViews();
		editingLayout.removeAllViews();
		// layerView is added first so the background is drawn under everything else.
		editingLayout.addView(layerView);
		
		this.frameCount = frameCount;
		this.collageStyle = collageStyle;
		
		// Each branch creates a different frame view type but wires it the same way; a new count
		// needs its own branch here, in releaseChildViews, and in the slider and result handlers.
		if (frameCount == 1) {
			
			collageGroup = new CollageContainer(this);
			
			editingView=new SingleFrameView(this,collageStyle);
			((SingleFrameView) editingView)
					.setOnImagePickListener(new OnDragListener() {

						@Override
						public void onDrag(float x, float y) {
							
							// Shaped frames use request code 2000. The target frame is not part of
							// the code; the view's clicked index supplies it when the result
							// arrives.
							showAddItemPopup(editingLayout, x, y,2000);
							
						}

						@Override
						public void onDragEnd() {

						}

					});
			collageGroup.addView(editingView);
			editingLayout.addView(collageGroup);
			
		
			// Selecting the frame index before setImage makes the photo land in frame 0; the
			// second null check repeats the condition above.
			if (imagePaths.size() > 0 && imagePaths.get(0) != null) {
				((SingleFrameView) editingView)
						.setClickedFrameIndex(0);
				String path = imagePaths.get(0);
				if (path != null) {
					((SingleFrameView)editingView).setImage(path, true);
				}
			}
			
		}else if (frameCount == 2) {
			
			collageGroup = new CollageContainer(this);
			editingView=new TwoFrameView(this,collageStyle);
			((TwoFrameView) editingView)
					.setOnImagePickListener(new OnDragListener() {

						@Override
						public void onDrag(float x, float y) {
							
							showAddItemPopup(editingLayout, x, y,2000);
						}

						@Override
						public void onDragEnd() {

						}

					});
			
			collageGroup.addView(editingView);
			editingLayout.addView(collageGroup);
			
			
			// Restores each frame that has a stored path. For example, imagePaths [a, null, c] in
			// a three-frame layout fills frames 0 and 2, and frame 1 stays empty.
			for (int i = 0; i < frameCount; i++) {
				if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
					((TwoFrameView) editingView)
							.setClickedFrameIndex(i);
					String path = imagePaths.get(i);
					if (path != null) {
						((TwoFrameView) editingView).setImage(path, true);
					}
				}
			
			}
		} else if(frameCount == 3){
			collageGroup = new CollageContainer(this);
			
			editingView=new ThreeFrameView(this,collageStyle);
			
			((ThreeFrameView) editingView)
					.setOnImagePickListener(new OnDragListener() {

						@Override
						public void onDrag(float x, float y) {
							
							showAddItemPopup(editingLayout, x, y,2000);
						}

						@Override
						public void onDragEnd() {

						}

					});
			collageGroup.addView(editingView);
			editingLayout.addView(collageGroup);

			for (int i = 0; i < frameCount; i++) {
				if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
					((ThreeFrameView) editingView)
							.setClickedFrameIndex(i);
					String path = imagePaths.get(i);
					if (path != null) {
						((ThreeFrameView) editingView).setImage(path, true);
					}
				}
			}
		
		}else if (frameCount == 4) {
			
			collageGroup = new CollageContainer(this);
			editingView=new FourFrameView(this,collageStyle);
			
			((FourFrameView) editingView)
					.setOnImagePickListener(new OnDragListener() {

						@Override
						public void onDrag(float x, float y) {
							
							showAddItemPopup(editingLayout, x, y,2000);
						}

						@Override
						public void onDragEnd() {

						}

					});
			collageGroup.addView(editingView);
			editingLayout.addView(collageGroup);

			for (int i = 0; i < frameCount; i++) {
				if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
					((FourFrameView) editingView)
							.setClickedFrameIndex(i);
					String path = imagePaths.get(i);
					if (path != null) {
						((FourFrameView) editingView).setImage(path, true);
					}
				}
			}
		} else if (frameCount == 5) {
			
			collageGroup = new CollageContainer(this);
			editingView=new FiveFrameView(this,collageStyle);
			
			((FiveFrameView) editingView)
					.setOnImagePickListener(new OnDragListener() {

						@Override
						public void onDrag(float x, float y) {
							
							showAddItemPopup(editingLayout, x, y,2000);
						}

						@Override
						public void onDragEnd() {

						}

					});
			collageGroup.addView(editingView);
			editingLayout.addView(collageGroup);

			for (int i = 0; i < frameCount; i++) {
				if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
					((FiveFrameView) editingView)
							.setClickedFrameIndex(i);
					String path = imagePaths.get(i);
					if (path != null) {
						((FiveFrameView) editingView).setImage(path, true);
					}
				}
			}
		} 
		// Added after collageGroup so the overlay is drawn and touched above the frames.
		editingLayout.addView(overlayView);
		if (layerView.hasLayerImage())
			collageGroup.setBackgroundColor(Color.TRANSPARENT);
		else
			collageGroup.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Rebuilds editingLayout with a predefined grid for two to six frames, filled with
	 * PhotoFrameView children by addImageFrames. It stacks layerView, the grid and overlayView as
	 * in buildCollageFrames.
	 */
	private void buildPredefinedCollage(int frameCount, int collageStyle) {
		releaseChildViews();
		
		// editingView is nulled so that updateImagePath and other checks treat the layout as a
		// predefined grid.
		editingView=null;
		editingLayout.removeAllViews();
		editingLayout.addView(layerView);
		
		this.frameCount = frameCount;
		this.collageStyle = collageStyle;
		if (frameCount == 2) {
			collageGroup = new TwoFrameCollageView(this, collageStyle);
			addImageFrames(collageGroup);
			editingLayout.addView(collageGroup);
		} else if(frameCount == 3){
			collageGroup = new ThreeFrameCollageView(this, collageStyle);
			addImageFrames(collageGroup);
			editingLayout.addView(collageGroup);
		} else if(frameCount == 4){
			collageGroup = new FourFrameCollageView(this, collageStyle);
			addImageFrames(collageGroup);
			editingLayout.addView(collageGroup);
		} else if(frameCount == 5){
			collageGroup = new PhotoGridLayout(this, collageStyle);
			addImageFrames(collageGroup);
			editingLayout.addView(collageGroup);
		} else if(frameCount == 6){
			collageGroup = new SixFrameCollageView(this, collageStyle);
			addImageFrames(collageGroup);
			editingLayout.addView(collageGroup);
		}
		// The collage is white unless a background image exists, in which case it is transparent
		// so that image shows.
		editingLayout.addView(overlayView);
		if (layerView.hasLayerImage())
			collageGroup.setBackgroundColor(Color.TRANSPARENT);
		else
			collageGroup.setBackgroundColor(Color.WHITE);

	}


	/**
	 * Adds frameCount PhotoFrameView children to the grid, puts back stored photos by index, and
	 * gives each frame a listener that opens the add-photo popup with its own index as request
	 * code.
	 */
	private void addImageFrames(ViewGroup viewGroup) {
		for (int i = 0; i < frameCount; i++) {
			PhotoFrameView photoFrameView = new PhotoFrameView(this);
			viewGroup.addView(photoFrameView);

			// The index must be below imagePaths.size(), since the vector can be shorter than the
			// frame count.
			if (imagePaths.size() > 0 && i < imagePaths.size() && imagePaths.get(i) != null) {
				String path = imagePaths.get(i);
				if (path != null) {
					photoFrameView.setImagePath(path);
				}
			}

			// A final copy of i is needed for the anonymous listener; each frame captures its own
			// index.
			final int frameIndex = i;
			photoFrameView.setOnImagePickListener(new OnDragListener() {

				@Override
				public void onDrag(float x, float y) {
					
					showAddItemPopup(collageGroup, x, y, frameIndex);
					
				}

				@Override
				public void onDragEnd() {
					// Records the frame whose drag ended.
					selectedFrameIndex = frameIndex;
				}

			});

		}
		// New children need a layout pass and a redraw of the editing area before they appear.
		collageGroup.requestLayout();
		editingLayout.invalidate();
	}

	/**
	 * Calls release on each known frame type in the current collageGroup before it is replaced.
	 * Children of other types are skipped, and a null collageGroup on the first build is allowed.
	 */
	private void releaseChildViews() {
		if(collageGroup!=null){
			for(int i = 0; i < collageGroup.getChildCount();i++){
				if(collageGroup.getChildAt(i) instanceof PhotoFrameView){
					((PhotoFrameView)collageGroup.getChildAt(i)).release();
				}else if(collageGroup.getChildAt(i) instanceof SingleFrameView){
					((SingleFrameView)collageGroup.getChildAt(i)).release();
				}else if(collageGroup.getChildAt(i) instanceof TwoFrameView){
					((TwoFrameView)collageGroup.getChildAt(i)).release();
				}else if(collageGroup.getChildAt(i) instanceof ThreeFrameView){
					((ThreeFrameView)collageGroup.getChildAt(i)).release();
				}
				else if(collageGroup.getChildAt(i) instanceof FourFrameView){
					((FourFrameView)collageGroup.getChildAt(i)).release();
				}
				else if(collageGroup.getChildAt(i) instanceof FiveFrameView){
					((FiveFrameView)collageGroup.getChildAt(i)).release();
				}
			}
		}
		
	}

	/**
	 * Rebuilds menuItems from layoutSpecs for a tab. Value 0 takes every spec once, since none
	 * starts with 0. Other values take specs whose frame count matches, and value 2 also takes the
	 * one-frame shaped specs.
	 */
	private void filterMenuItems(int value) {
		menuItems.removeAllElements();
		for (int i = 0; i < layoutSpecs.size(); i++) {
			// Both two-value and three-value specs match on their first element, so a tab lists
			// predefined grids before shaped layouts, following fillLayoutSpecs order.
			if (layoutSpecs.get(i)[0] == value) {
				menuItems.add(layoutSpecs.get(i));
			}
			// One-frame shaped layouts are listed under the two-frame tab.
			if (value == 2 && layoutSpecs.get(i).length == 3 && layoutSpecs.get(i)[0] == 1) {
				menuItems.add(layoutSpecs.get(i));
			}

			// The "all" case adds unconditionally; since no spec starts with 0, the first test
			// never also matches here, so nothing is added twice.
			if (value == 0) {
				menuItems.add(layoutSpecs.get(i));
			}

		}

	}
}
