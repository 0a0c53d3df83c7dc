/*
 * Callback receiving one int; ImagePagerAdapter passes a position or an image id.
 */
package destiny.photogride;

public interface OnPageClickListener {

	void onPageClicked(int position);
}
