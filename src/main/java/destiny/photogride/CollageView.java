/*
 * Holds one background bitmap, one overlay frame bitmap and a list of stickers with their
 * matrices. setLayerImage, clearLayerImage and addSticker change these and invalidate so that
 * onDraw repaints. On ACTION_DOWN a hit test picks the selected sticker, and every later event is
 * fed to a RotationGestureDetector whose callbacks turn that sticker. lastX and lastY carry the
 * previous finger position from event to event for the one-finger drag.
 */
package destiny.photogride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of the collage. It draws, in order, its background centre-cropped to fill it, its
 * overlay frame stretched over it, then its stickers. A touch that lands on a sticker selects it:
 * one finger drags it and two fingers turn it. Touches that miss every sticker are left to the
 * views below.
 */
public class CollageView extends View implements RotationGestureDetector.OnRotationGestureListener {

	/** A sticker's image and where it is drawn: the matrix maps the image into this view. */
	private static class Sticker {
		final Bitmap image;
		/**
		 * Starts as the identity; addSticker sets a centring translation, and drags and rotations
		 * are then post-applied to it.
		 */
		final Matrix matrix = new Matrix();

		Sticker(Bitmap image) {
			this.image = image;
		}
	}

	/**
	 * FILTER_BITMAP smooths bitmaps that are scaled or rotated when drawn.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RotationGestureDetector rotationDetector;
	/** Topmost last. */
	private final List<Sticker> stickers = new ArrayList<Sticker>();
	private Bitmap background;
	private Bitmap frame;
	/**
	 * Set on every ACTION_DOWN and null when the touch missed all stickers, which stops both
	 * dragging and turning.
	 */
	private Sticker selected;
	/**
	 * The pointer position at the previous event; each move translates by the difference from it.
	 */
	private float lastX, lastY;
	private OnTextsChangedListener textsListener;

	public CollageView(Context context) {
		super(context);
		rotationDetector = new RotationGestureDetector(context, this);
	}

	/**
	 * Puts the image of the file at path, else of the drawable resId, else (path null and resId 0)
	 * CropActivity.croppedImage into the background layer, or into the overlay frame when
	 * background is false.
	 */
	public void setLayerImage(String path, int resId, boolean background) {
		Bitmap image;
		if (path != null) {
			// decodeImage can return null for an unreadable file, which leaves this layer empty.
			image = ShapedFramesView.decodeImage(path, getContext());
		} else if (resId != 0) {
			image = BitmapFactory.decodeResource(getResources(), resId);
		} else {
			// Falls back to the bitmap CropActivity last produced, which stays null until a crop
			// has run.
			image = CropActivity.croppedImage;
		}
		if (background) {
			this.background = image;
		} else {
			frame = image;
		}
		invalidate();
	}

	public void clearLayerImage(boolean background) {
		if (background) {
			this.background = null;
		} else {
			frame = null;
		}
		invalidate();
	}

	public boolean hasLayerImage() {
		return background != null || frame != null;
	}

	/** Adds the drawable as the topmost sticker, centred in this view. */
	public void addSticker(int resId) {
		Sticker sticker = new Sticker(BitmapFactory.decodeResource(getResources(), resId));
		// Example: a 1000x800 view and a 200x100 image translate by (400, 350). Before layout the
		// width and height are 0, so the sticker starts up and to the left of the origin.
		sticker.matrix.setTranslate((getWidth() - sticker.image.getWidth()) / 2f,
				(getHeight() - sticker.image.getHeight()) / 2f);
		stickers.add(sticker);
		invalidate();
	}

	public void setOnTextEditListener(OnTextsChangedListener listener) {
		textsListener = listener;
	}

	/** Called when a touch selects a sticker. */
	public void onItemSelected() {
	}

	/** The topmost sticker whose image, as drawn, holds the point; null when none does. */
	private Sticker stickerAt(float x, float y) {
		Matrix inverse = new Matrix();
		// Walks from the end because the last sticker is drawn on top, so where stickers overlap
		// the visible one wins.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			Sticker sticker = stickers.get(i);
			float[] point = { x, y };
			sticker.matrix.invert(inverse);
			// Maps the touch back into image coordinates, so a rotated sticker is hit only inside
			// its turned rectangle and not its axis-aligned box.
			inverse.mapPoints(point);
			if (point[0] >= 0 && point[1] >= 0 && point[0] < sticker.image.getWidth()
					&& point[1] < sticker.image.getHeight()) {
				return sticker;
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (background != null) {
			RectF bounds = new RectF(0, 0, getWidth(), getHeight());
			Path clip = new Path();
			clip.addRect(bounds, Path.Direction.CW);
			// Passing a full-view clip and a fresh zero pan makes drawPhoto centre-crop the
			// background with no offset.
			ShapedFramesView.drawPhoto(canvas, clip, background, bounds, new float[2], paint);
		}
		if (frame != null) {
			canvas.drawBitmap(frame, null, new RectF(0, 0, getWidth(), getHeight()), paint);
		}
		// Drawn in list order, so later stickers cover earlier ones, which matches the reverse
		// search in stickerAt.
		for (Sticker sticker : stickers) {
			canvas.drawBitmap(sticker.image, sticker.matrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			selected = stickerAt(event.getX(), event.getY());
			if (selected == null) {
				// Returning false on ACTION_DOWN means this view gets no more events of the
				// gesture, so they go to the views below.
				return false;
			}
			onItemSelected();
		} else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && selected != null) {
			// Example: last (100, 100) and now (110, 95) move the sticker by (10, -5). Requiring a
			// single pointer keeps a two-finger turn from also dragging.
			selected.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			invalidate();
		}
		// A drag goes on from the finger that stays down, which after the first pointer lifts is
		// the second.
		int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		// Updated for every event, ACTION_DOWN included, so the first move measures its delta from
		// the down point.
		lastX = event.getX(index);
		lastY = event.getY(index);
		rotationDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onRotationStart(RotationGestureDetector detector) {
		return selected != null;
	}

	@Override
	public boolean onRotate(RotationGestureDetector detector) {
		// The detector gives the previous angle less the current one, so the sticker turns by its
		// negation to follow the fingers, about its own centre.
		float[] centre = { selected.image.getWidth() / 2f, selected.image.getHeight() / 2f };
		// Maps the image centre through the current matrix, so the pivot follows earlier drags and
		// turns. Example: a 200x100 image translated by (400, 350) pivots about (500, 400).
		selected.matrix.mapPoints(centre);
		selected.matrix.postRotate(-detector.getRotationDegrees(), centre[0], centre[1]);
		invalidate();
		return true;
	}

	@Override
	public void onRotationEnd(RotationGestureDetector detector) {
	}
}
