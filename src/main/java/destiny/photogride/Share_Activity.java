/*
 * Shows the collage image stored at AdManager.sharePath and, when the Share button calls share,
 * offers AdManager.shareUri through the system chooser to any app that accepts a PNG. Both statics
 * must be set before this activity starts.
 */
package destiny.photogride;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Opened after a save. Shows the saved collage and sends it on with the Share button.
 */
public class Share_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
		// Read back from the saved file (screen-sized): AdManager.shareBitmap is the drawing cache,
		// which is recycled once saveImage turns the cache off.
		ImageView imageView = (ImageView) findViewById(R.id.shareImageView);
		imageView.setImageBitmap(BitmapFactory.decodeFile(AdManager.sharePath));
	}

	public void share(View view) {
		// saveImage writes a PNG file.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, AdManager.shareUri);
		// The chooser makes the user pick a target every time, and its title comes from the share
		// string resource.
		startActivity(Intent.createChooser(intent, getString(R.string.share)));
	}
}
