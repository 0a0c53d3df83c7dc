/*
 * Callback pair: onDrag gets x and y offsets, onDragEnd signals the end.
 */
package destiny.photogride;

public interface OnDragListener {

	void onDrag(float offsetX, float offsetY);
	
	void onDragEnd();
	
}
