/*
 * Holds the not2 object of a notification without checking it, and gives its JSON text back.
 */
package mobi.evnevik.android.fw.core.model;

import org.json.JSONObject;

/**
 * 通知的一级结构（not2）
 */
public final class Not2Info {

	private JSONObject attrs;

	public static Not2Info parse(JSONObject jo) {
		Not2Info info = new Not2Info();
		info.attrs = jo;
		return info;
	}

	@Override
	public final String toString() {
		return attrs.toString();
	}
}
