/*
 * Stand-in for the Adobe Creative SDK's tool list: the editor tools MainActivity asks for.
 */
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolLoaderFactory {

	public enum Tools {
		ENHANCE, EFFECTS, OVERLAYS, CROP, ADJUST, SHARPNESS, FOCUS, VIGNETTE, ORIENTATION, SPLASH,
		TEXT, MEME, BLEMISH, BLUR, WHITEN
	}
}
