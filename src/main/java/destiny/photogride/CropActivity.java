/*
 * Has no UI: onCreate decodes the file named by the "image" extra into the shared static fields,
 * sets RESULT_OK and finishes. The caller then reads croppedImage once the result arrives.
 */
package destiny.photogride;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Takes the image path in extra "image" and hands the image back whole, as croppedImage and
 * croppedImagePath, with RESULT_OK.
 */
public class CropActivity extends Activity {

	public static Bitmap croppedImage;
	public static String croppedImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		croppedImagePath = getIntent().getStringExtra("image");
		// decodeFile returns null for a missing or unreadable file, but the result is still
		// RESULT_OK.
		croppedImage = BitmapFactory.decodeFile(croppedImagePath);
		setResult(RESULT_OK);
		finish();
	}
}
