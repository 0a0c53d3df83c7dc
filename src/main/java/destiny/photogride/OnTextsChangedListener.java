/*
 * Callback receiving an EditTexts object when its texts change.
 */
package destiny.photogride;

public interface OnTextsChangedListener {

	void onTextsChanged(EditTexts editTexts);
	
}
