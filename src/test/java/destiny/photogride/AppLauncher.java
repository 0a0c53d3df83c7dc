/*
 * Builds and sets up MainActivity, then draws its decor view into an ARGB_8888 bitmap the size of
 * the window. It writes that bitmap as a PNG under target and prints the absolute path.
 */
package destiny.photogride;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: runs MainActivity in Robolectric (the Android host here) and writes its window
 * to target/screenshot.png. A launcher, not a test: the test run leaves it out; the README starts
 * it with mvn -B test -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		// FileOutputStream does not create directories, so target must already exist. The quality
		// argument has no effect because PNG is lossless.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity started; its window is in " + file.getAbsolutePath());
	}
}
