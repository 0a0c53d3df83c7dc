/*
 * Callback receiving a float angle value each time it changes.
 */
package destiny.photogride;

public interface OnAngleListener {

	void onAngleChanged(float degrees);
	
}
