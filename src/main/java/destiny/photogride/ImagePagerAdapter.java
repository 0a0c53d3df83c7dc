/*
 * Feeds a ViewPager with PagerImageView pages built from int id arrays; each page is ten percent
 * of the pager's width. imageIds sets the page count. With clickByIndex, a page shows its imageIds
 * entry and a click reports the position. Otherwise it shows the secondaryIds entry when that
 * array is set, and a click reports the imageIds entry.
 */
package destiny.photogride;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Vector;

public class ImagePagerAdapter extends PagerAdapter {
	
	private int[] imageIds;
	private int[] secondaryIds;
	Context context;
	private boolean clickByIndex;
	private OnPageClickListener listener;
	
	public ImagePagerAdapter(Context context, Vector<View> imageViews, int[] imageIds, int[] secondaryIds, boolean clickByIndex) {
		this.imageIds = imageIds;
		this.context = context;
		this.secondaryIds = secondaryIds;
		this.clickByIndex = clickByIndex;
	}
	
	/**
	 * Read only when a page is instantiated, so pages created before this call keep no click
	 * handler.
	 */
	public void setPageClickListener(OnPageClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// secondaryIds, when set and clickByIndex is false, must be at least this long.
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		PagerImageView iv;
		if (clickByIndex) {
			iv = new PagerImageView(container.getContext());
			// Uses the container's current size; before the container is laid out, both values are
			// 0.
			iv.loadImage(imageIds[position], container.getWidth(), container.getHeight());
			container.addView(iv);
			if (listener != null) {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onPageClicked(position);
					}
				});
			}
		} else {
			iv = new PagerImageView(container.getContext());
			if (secondaryIds != null) {
				iv.loadImage(secondaryIds[position], container.getWidth(), container.getHeight());
			} else {
				iv.loadImage(imageIds[position], container.getWidth(), container.getHeight());
			}
			container.addView(iv);
			if (listener != null) {
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onPageClicked(imageIds[position]);
					}
				});
			}
		}
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison matches each page
		// to its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public float getPageWidth(int position) {
	    // Every page takes a tenth of the pager width, so up to ten pages show at once.
	    return 0.1f;
	}
}
