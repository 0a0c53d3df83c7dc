package destiny.photogride;

import android.content.Context;
import android.view.View;

public class CollageView extends View {

	public CollageView(Context context) {
		super(context);
	}

	public void setLayerImage(String path, int resId, boolean background) {
	}

	public void clearLayerImage(boolean background) {
	}

	public boolean hasLayerImage() {
		return false;
	}

	public void addSticker(int resId) {
	}

	public void setOnTextEditListener(OnTextsChangedListener listener) {
	}

	public void onItemSelected() {
	}
}
