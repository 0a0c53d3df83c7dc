/*
 * Keeps two parallel lists, image paths and their bitmaps: setCroppedImage appends to both, and
 * replaceImage updates both at the same index. getCollageImagesPaths returns a new array of the
 * paths. Gap and corner radius are read only at draw time, so their setters just invalidate.
 */
package destiny.photogride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Path.Direction;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A free collage: its images side by side in equal columns, each inset by the gap and clipped to
 * rounded corners.
 */
public class ManualCollageView extends View {

	private final List<String> paths = new ArrayList<String>();
	private final List<Bitmap> images = new ArrayList<Bitmap>();
	private float cornersRadius;
	private float gap;

	public ManualCollageView(Context context) {
		super(context);
	}

	public String[] getCollageImagesPaths() {
		return paths.toArray(new String[paths.size()]);
	}

	public void setCornersRadius(float cornersRadius) {
		this.cornersRadius = cornersRadius;
		invalidate();
	}

	public void setGap(float gap) {
		this.gap = gap;
		invalidate();
	}

	public void setCroppedImage(Bitmap image, String path) {
		images.add(image);
		paths.add(path);
		invalidate();
	}

	public void replaceImage(String oldPath, String newPath) {
		// indexOf finds only the first match, so a later duplicate of the same path keeps its old
		// image.
		int index = paths.indexOf(oldPath);
		if (index >= 0) {
			paths.set(index, newPath);
			// Decodes at full size; an unreadable file gives null, which onDraw skips.
			images.set(index, BitmapFactory.decodeFile(newPath));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The empty-list guard avoids dividing by zero. Example: a 900px width with 3 images gives
		// cells 300px wide.
		float cellWidth = images.isEmpty() ? 0 : getWidth() / (float) images.size();
		for (int i = 0; i < images.size(); i++) {
			Bitmap image = images.get(i);
			if (image == null) {
				continue;
			}
			// Each side is inset by the whole gap, so neighbours end up twice the gap apart.
			// Example: cell 1 with gap 10 spans x from 310 to 590.
			RectF cell = new RectF(i * cellWidth + gap, gap, (i + 1) * cellWidth - gap, getHeight() - gap);
			Path clip = new Path();
			clip.addRoundRect(cell, cornersRadius, cornersRadius, Direction.CW);
			// save and restore keep one cell's clip from limiting the cells drawn after it.
			canvas.save();
			canvas.clipPath(clip);
			// The whole bitmap is stretched into the cell without keeping its aspect ratio.
			canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), cell, null);
			canvas.restore();
		}
	}
}
