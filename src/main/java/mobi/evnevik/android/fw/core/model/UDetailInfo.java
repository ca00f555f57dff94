/*
 * Holds the u_detail object of a notification unchecked; toString returns exactly that object's
 * JSON text.
 */
package mobi.evnevik.android.fw.core.model;

import org.json.JSONObject;

/**
 * 通知的详细结构（u_detail）
 */
public final class UDetailInfo {

	private JSONObject attrs;

	public static UDetailInfo parse(JSONObject jo) {
		UDetailInfo info = new UDetailInfo();
		info.attrs = jo;
		return info;
	}

	@Override
	public final String toString() {
		return attrs.toString();
	}
}
