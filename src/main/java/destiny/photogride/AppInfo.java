/*
 * Immutable pair of an app's name and icon URL, set once in the constructor and only read
 * afterwards.
 */
package destiny.photogride;

/**
 * An app listed by AppAdapter: its name and the URL of its icon.
 */
public class AppInfo {

	private final String name;
	private final String iconUrl;

	public AppInfo(String name, String iconUrl) {
		this.name = name;
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
