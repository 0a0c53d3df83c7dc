/*
 * Stand-in for the Adobe Creative SDK image editor's intent builder (the SDK is not served by a
 * public registry). It builds a plain Intent that carries the photo's Uri and the editor options;
 * the editor itself is not rebuilt, so whoever handles request code 300 delivers the result.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolLoaderFactory.Tools;

public class AdobeImageIntent {

	public static final String ACTION = "aviary.intent.action.EDIT";
	public static final String EXTRA_SAVE_WITH_NO_CHANGES = "save-with-no-changes";
	public static final String EXTRA_TOOLS_LIST = "tools-list";

	public static class Builder {
		private final Intent intent;

		public Builder(Context context) {
			intent = new Intent(ACTION);
			intent.setPackage(context.getPackageName());
		}

		public Builder setData(Uri uri) {
			intent.setData(uri);
			return this;
		}

		public Builder saveWithNoChanges(boolean value) {
			intent.putExtra(EXTRA_SAVE_WITH_NO_CHANGES, value);
			return this;
		}

		public Builder withToolList(Tools[] tools) {
			String[] names = new String[tools.length];
			for (int i = 0; i < tools.length; i++) {
				names[i] = tools[i].name();
			}
			intent.putExtra(EXTRA_TOOLS_LIST, names);
			return this;
		}

		public Intent build() {
			return intent;
		}
	}
}
