/*
 * Keeps per-frame arrays indexed alike (paths, decoded bitmaps and pans), sized from the number of
 * style rows. outline rebuilds each frame's path from the current size, gap and corner radius, and
 * onDraw and frameAt both use it, so what is drawn and what is hit always agree. Touches tell a
 * tap from a drag by the system touch slop: a drag changes the touched frame's pan, and a tap sets
 * clickedFrame, which setImage then fills. decodeImage and drawPhoto are static so CollageView can
 * use them too.
 */
package destiny.photogride;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Frames of one style, each a rectangle or a ShapePaths shape, holding a photo. A style is one row
 * of {shape, left, top, right, bottom} per frame, the edges as fractions of the view. Each frame
 * draws its photo centre-cropped and clipped to its outline, or a plain placeholder with a darker
 * edge along its outline while it has none, so that empty neighbours stand apart. A tap inside a frame makes it the clicked frame and reports the tap point, in the parent's
 * coordinates, through onDrag; a drag pans the photo inside its frame and its end is reported
 * through onDragEnd.
 */
public abstract class ShapedFramesView extends View {

	/**
	 * The shape codes sit as floats in the style rows and are cast back with (int).
	 */
	static final int RECT = 0, HEART = 1, STAR = 2, CURVED = 3, RADIAL = 4;

	private static final int PLACEHOLDER_COLOR = Color.rgb(189, 189, 189);
	/** The placeholder's edge: a 4dp stroke along the outline, of which the inner half shows. */
	private static final Paint PLACEHOLDER_EDGE = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		PLACEHOLDER_EDGE.setColor(Color.rgb(117, 117, 117));
		PLACEHOLDER_EDGE.setStyle(Paint.Style.STROKE);
		// The static initializer has no Context, so it scales by the system display density.
		PLACEHOLDER_EDGE.setStrokeWidth(4 * Resources.getSystem().getDisplayMetrics().density);
	}
	/** Bounds of the area each shape's path fills, found once per shape: they never change. */
	private static final RectF[] SHAPE_BOUNDS = new RectF[5];

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final int touchSlop;
	private final float[] style;
	private final String[] paths;
	private final Bitmap[] images;
	/** Pan of each photo's centre from its frame's centre, {x, y} in pixels. */
	private final float[][] pans;
	/**
	 * clickedFrame lasts across gestures; touchedFrame is set per gesture and is -1 when the down
	 * missed every frame.
	 */
	private int clickedFrame, touchedFrame;
	private float gap;
	/** Corner radius of the rectangular frames. */
	private float cornersRadius;
	private float downX, downY, lastX, lastY;
	private boolean dragging;
	private destiny.photogride.OnDragListener listener;

	protected ShapedFramesView(Context context, float[] style) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.style = style;
		// Five floats per frame, so a 20-float style gives 4 frames.
		paths = new String[style.length / 5];
		images = new Bitmap[paths.length];
		// Each pan starts at {0, 0}, so photos begin centred.
		pans = new float[paths.length][2];
	}

	/**
	 * Decodes the file sampled down by powers of two while both sides stay at least the larger
	 * side of the screen; null when the file cannot be decoded.
	 */
	static Bitmap decodeImage(String path, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int size = Math.max(metrics.widthPixels, metrics.heightPixels);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: with the larger screen side at 1920, an 8000x6000 photo goes to sample 2
		// (4000x3000) and stops, because at 4 the 1500px height would fall below 1920.
		while (options.outWidth / (options.inSampleSize * 2) >= size
				&& options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The photo's rectangle when it covers bounds centred and shifted by pan ({x, y} in pixels),
	 * which is first limited so the photo still covers them.
	 */
	private static RectF coverRect(Bitmap image, RectF bounds, float[] pan) {
		// Taking the larger scale makes the photo cover both sides. Example: 300x300 bounds and a
		// 600x400 photo give scale 0.75, so 450x300.
		float scale = Math.max(bounds.width() / image.getWidth(), bounds.height() / image.getHeight());
		float width = image.getWidth() * scale;
		float height = image.getHeight() * scale;
		// The clamp is written back into the caller's array, so a stored pan never builds up past
		// the edge. In the example the x pan is limited to ±75 and the y pan to 0.
		pan[0] = Math.max(-(width - bounds.width()) / 2, Math.min((width - bounds.width()) / 2, pan[0]));
		pan[1] = Math.max(-(height - bounds.height()) / 2, Math.min((height - bounds.height()) / 2, pan[1]));
		float left = bounds.centerX() - width / 2 + pan[0];
		float top = bounds.centerY() - height / 2 + pan[1];
		return new RectF(left, top, left + width, top + height);
	}

	/**
	 * Draws the photo covering bounds with its pan, or the placeholder with its edge along clip
	 * while there is none, clipped to clip.
	 */
	static void drawPhoto(Canvas canvas, Path clip, Bitmap image, RectF bounds, float[] pan, Paint paint) {
		canvas.save();
		// Everything drawn after this is clipped to the outline until restore.
		canvas.clipPath(clip);
		if (image == null) {
			canvas.drawColor(PLACEHOLDER_COLOR);
			canvas.drawPath(clip, PLACEHOLDER_EDGE);
		} else {
			canvas.drawBitmap(image, null, coverRect(image, bounds, pan), paint);
		}
		canvas.restore();
	}

	public void setOnImagePickListener(destiny.photogride.OnDragListener listener) {
		this.listener = listener;
	}

	/** The frame the next setImage fills. */
	public void setClickedFrameIndex(int index) {
		clickedFrame = index;
	}

	public int getClickedFrameIndex() {
		return clickedFrame;
	}

	/**
	 * Shows the photo at path in the clicked frame.
	 *
	 * @param keepPan true keeps the frame's pan (a photo restored on a rebuild or replaced after
	 *            editing), false centres the photo (a new pick).
	 */
	public void setImage(String path, boolean keepPan) {
		putImage(clickedFrame, path, keepPan);
	}

	void putImage(int frame, String path, boolean keepPan) {
		// Frees the old bitmap's pixels before it is replaced.
		if (images[frame] != null) {
			images[frame].recycle();
		}
		paths[frame] = path;
		// A null decode leaves the frame drawing the placeholder, while paths still records the
		// path.
		images[frame] = decodeImage(path, getContext());
		if (!keepPan) {
			// A new array resets the pan to centred.
			pans[frame] = new float[2];
		}
		invalidate();
	}

	/** Frames showing oldPath show newPath instead, keeping their pan. */
	public void replaceImage(String oldPath, String newPath) {
		for (int i = 0; i < paths.length; i++) {
			// Every frame holding the old path is updated, not just the first.
			if (paths[i] != null && paths[i].equals(oldPath)) {
				putImage(i, newPath, true);
			}
		}
	}

	/** The path of the photo in the frame, null while it is empty. */
	String imagePath(int frame) {
		return paths[frame];
	}

	/** Rounds the corners of the rectangular frames. */
	public void setCornersRadius(float cornersRadius) {
		this.cornersRadius = cornersRadius;
		invalidate();
	}

	/** Leaves half the gap empty on each side of every frame. */
	public void setGap(float gap) {
		this.gap = gap;
		invalidate();
	}

	/**
	 * Leaves paths intact and does not invalidate, so frames show placeholders only on the next
	 * draw.
	 */
	public void release() {
		for (int i = 0; i < images.length; i++) {
			if (images[i] != null) {
				images[i].recycle();
				images[i] = null;
			}
		}
	}

	/** A ShapePaths shape at about 1000 px, or null for a rectangle. */
	private static Path shapePath(int shape) {
		// The size and position here do not matter, since outline rescales each shape into its
		// frame.
		switch (shape) {
		case HEART:
			return ShapePaths.createHeartPath(600, new Point(0, 0));
		case STAR:
			return ShapePaths.createStarPath(0, 0, 500, 200);
		case CURVED:
			return ShapePaths.createCurvedPath(1000, -50, 50, new Point(0, 0));
		case RADIAL:
			return ShapePaths.createRadialPath(new PointF(0, 0), 500, 0, 60);
		default:
			return null;
		}
	}

	/**
	 * The frame's outline in view pixels: its rectangle less half the gap on each side, with the
	 * frame's shape fitted in it centred. The shape is fitted by the bounds of its area, since the
	 * path's own bounds include its curves' control points.
	 */
	Path outline(int frame) {
		int i = frame * 5;
		// Example: the row RECT, .5, 0, 1, .5 on a 1000x1000 view with gap 20 gives the rect (510,
		// 10, 990, 490).
		RectF rect = new RectF(style[i + 1] * getWidth() + gap / 2, style[i + 2] * getHeight() + gap / 2,
				style[i + 3] * getWidth() - gap / 2, style[i + 4] * getHeight() - gap / 2);
		Path path = shapePath((int) style[i]);
		if (path == null) {
			path = new Path();
			path.addRoundRect(rect, cornersRadius, cornersRadius, Path.Direction.CW);
			return path;
		}
		int shape = (int) style[i];
		if (SHAPE_BOUNDS[shape] == null) {
			// The ±2000 clip region has to contain the shape at the size shapePath builds it.
			SHAPE_BOUNDS[shape] = new RectF(area(path, new Region(-2000, -2000, 2000, 2000)).getBounds());
		}
		Matrix matrix = new Matrix();
		// CENTER keeps the aspect ratio, so a shape that differs in proportion leaves empty space
		// on the rect's longer side.
		matrix.setRectToRect(SHAPE_BOUNDS[shape], rect, Matrix.ScaleToFit.CENTER);
		path.transform(matrix);
		return path;
	}

	/** The pixels the path fills within clip. */
	private static Region area(Path path, Region clip) {
		Region area = new Region();
		area.setPath(path, clip);
		return area;
	}

	/** The frame whose outline holds the point, or -1. */
	private int frameAt(float x, float y) {
		for (int i = 0; i < paths.length; i++) {
			// The first match wins, so a point where frames overlap goes to the lower index. The
			// coordinates are truncated to int.
			if (area(outline(i), new Region(0, 0, getWidth(), getHeight())).contains((int) x, (int) y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.length; i++) {
			Path outline = outline(i);
			// The bounds come from the filled area clipped to the view, so the photo covers the
			// visible shape rather than the path's control-point box.
			RectF bounds = new RectF(area(outline, new Region(0, 0, getWidth(), getHeight())).getBounds());
			drawPhoto(canvas, outline, images[i], bounds, pans[i], paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			touchedFrame = frameAt(downX, downY);
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// The slop is measured from the down point, not from the last move.
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
				// From here on the parent may not intercept this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// A drag over an empty frame or outside every frame moves nothing but still counts as
			// a drag, so ACTION_UP reports onDragEnd instead of a tap.
			if (dragging && touchedFrame >= 0 && images[touchedFrame] != null) {
				pans[touchedFrame][0] += event.getX() - lastX;
				pans[touchedFrame][1] += event.getY() - lastY;
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (listener != null) {
					listener.onDragEnd();
				}
			} else if (touchedFrame >= 0) {
				clickedFrame = touchedFrame;
				if (listener != null) {
					// Adding getLeft and getTop converts the tap to the parent's coordinates.
					listener.onDrag(getLeft() + event.getX(), getTop() + event.getY());
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag still reports its end; a cancelled tap reports nothing.
			if (dragging && listener != null) {
				listener.onDragEnd();
			}
			return true;
		default:
			return true;
		}
	}
}
