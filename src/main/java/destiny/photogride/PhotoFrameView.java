package destiny.photogride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One cell of a predefined grid. It draws its photo centre-cropped inside its bounds, inset by
 * the gap and clipped to rounded corners, or a plain placeholder while it has none. A tap reports
 * the tap point in the grid's coordinates through onDrag; a drag pans the photo inside the cell
 * and its end is reported through onDragEnd.
 */
public class PhotoFrameView extends View {

	private static final int PLACEHOLDER_COLOR = Color.rgb(189, 189, 189);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final int touchSlop;
	private String imagePath;
	private Bitmap image;
	private float cornersRadius;
	private float gap;
	/** Pan of the photo's centre from the cell's centre, {x, y} in pixels. */
	private final float[] pan = new float[2];
	private float downX, downY, lastX, lastY;
	private boolean dragging;
	private destiny.photogride.OnDragListener listener;

	public PhotoFrameView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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
		float scale = Math.max(bounds.width() / image.getWidth(), bounds.height() / image.getHeight());
		float width = image.getWidth() * scale;
		float height = image.getHeight() * scale;
		pan[0] = Math.max(-(width - bounds.width()) / 2, Math.min((width - bounds.width()) / 2, pan[0]));
		pan[1] = Math.max(-(height - bounds.height()) / 2, Math.min((height - bounds.height()) / 2, pan[1]));
		float left = bounds.centerX() - width / 2 + pan[0];
		float top = bounds.centerY() - height / 2 + pan[1];
		return new RectF(left, top, left + width, top + height);
	}

	/**
	 * Draws the photo covering bounds with its pan, or the placeholder while there is none,
	 * clipped to clip.
	 */
	static void drawPhoto(Canvas canvas, Path clip, Bitmap image, RectF bounds, float[] pan, Paint paint) {
		canvas.save();
		canvas.clipPath(clip);
		if (image == null) {
			canvas.drawColor(PLACEHOLDER_COLOR);
		} else {
			canvas.drawBitmap(image, null, coverRect(image, bounds, pan), paint);
		}
		canvas.restore();
	}

	public void setImagePath(String path) {
		release();
		imagePath = path;
		image = decodeImage(path, getContext());
		pan[0] = 0;
		pan[1] = 0;
		invalidate();
	}

	public String getImagePath() {
		return imagePath;
	}

	public void release() {
		if (image != null) {
			image.recycle();
			image = null;
		}
	}

	public void setCornersRadius(float cornersRadius) {
		this.cornersRadius = cornersRadius;
		invalidate();
	}

	public void setGap(float gap) {
		this.gap = gap;
		invalidate();
	}

	public void setOnImagePickListener(destiny.photogride.OnDragListener listener) {
		this.listener = listener;
	}

	/** The cell's drawn area: its bounds less half the gap on each side. */
	RectF cellRect() {
		return new RectF(gap / 2, gap / 2, getWidth() - gap / 2, getHeight() - gap / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF cell = cellRect();
		Path clip = new Path();
		clip.addRoundRect(cell, cornersRadius, cornersRadius, Path.Direction.CW);
		drawPhoto(canvas, clip, image, cell, pan, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging && image != null) {
				pan[0] += event.getX() - lastX;
				pan[1] += event.getY() - lastY;
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				if (dragging) {
					listener.onDragEnd();
				} else {
					listener.onDrag(getLeft() + event.getX(), getTop() + event.getY());
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging && listener != null) {
				listener.onDragEnd();
			}
			return true;
		default:
			return true;
		}
	}
}
