package destiny.photogride;

import android.content.Context;
import android.view.View;

public class FourFrameView extends View {

	public FourFrameView(Context context, int style) {
		super(context);
	}

	public void setOnImagePickListener(destiny.photogride.OnDragListener listener) {
	}

	public void setClickedFrameIndex(int index) {
	}

	public void setImage(String path, boolean restored) {
	}

	public void setGap(float gap) {
	}

	public void release() {
	}

	public void replaceImage(String oldPath, String newPath) {
	}
}
