/*
 * Static helpers for dp-to-pixel scaling, points on a circle, resolving a Uri to a file path and
 * making file names. The only shared state is the name counter.
 */
package destiny.photogride;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit conversion, geometry and file helpers shared by the views and MainActivity.
 */
public class DensityUtils {

	private static int fileCounter;

	public static float dpToPx(float dp, Context context) {
		// Example: at density 2.0, 40dp becomes 80px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The point at radius from center, degree measured clockwise from straight up (screen y grows
	 * downwards): 0° is (x, y - radius), 90° is (x + radius, y).
	 */
	public static PointF pointOnCircle(float radius, float degree, PointF center) {
		double radians = Math.toRadians(degree);
		// Example: radius 10 at 180° around (50, 50) gives sin 0 and cos -1, so the point is (50,
		// 60).
		return new PointF((float) (center.x + radius * Math.sin(radians)),
				(float) (center.y - radius * Math.cos(radians)));
	}

	/**
	 * The file path behind a file Uri, or the DATA column of a MediaStore content Uri; null when
	 * neither gives one.
	 */
	public static String getPathFromUri(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Only the DATA column is projected, so getString(0) reads it. Any scheme other than
		// "file" goes through the ContentResolver.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// The finally block closes the cursor even if the read throws.
			cursor.close();
		}
	}

	/**
	 * A name no earlier call has given: the time to the millisecond and a running count.
	 */
	public static synchronized String generateFileName() {
		// Locale.US keeps the digits ASCII whatever the device locale. The counter tells apart two
		// calls within the same millisecond, and synchronized keeps concurrent callers from taking
		// the same count.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date())
				+ "_" + (++fileCounter);
	}
}
