/*
 * Static state shared across the app: ad unit ids, the bitmap, path and Uri of the last saved
 * collage, and one interstitial ad. loadInterstitialAd creates that ad and starts it loading.
 */
package destiny.photogride;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad ids and the state a save hands on to Share_Activity. The ids are placeholders: no real ad
 * account stands behind them.
 */
public class AdManager {

	/** Also the name of the folder saved collages go to. */
	public static String appTitle = "PhotoGride";
	public static String admobInterstitialUnitId = "admob-interstitial-placeholder";
	public static String facebookBannerId = "facebook-banner-placeholder";

	public static Bitmap shareBitmap;
	/** Path of the last saved collage. */
	public static String sharePath;
	public static Uri shareUri;

	public static InterstitialAd interstitialAd;

	public static void loadInterstitialAd(Activity activity, String unitId) {
		// Each call replaces the shared ad, so only the most recent one stays referenced here.
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(unitId);
		interstitialAd.loadAd();
	}
}
