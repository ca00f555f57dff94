/*
 * Keeps a notification's base object exactly as given and, when parsed in detailed mode, its
 * detail_flag string.
 */
package mobi.evnevik.android.fw.core.model;

import org.json.JSONObject;

/**
 * 通知的基本结构
 */
public final class BaseInfo {

	/**
	 * 基本结构的属性
	 */
	private JSONObject attrs;

	/**
	 * 详细标志，"1"时有u_detail
	 */
	private String detailFlag;

	/**
	 * @param detailed 为true时必须有detail_flag
	 * @throws Exception 属性有误时
	 */
	public static BaseInfo parse(JSONObject jo, boolean detailed) throws Exception {
		BaseInfo baseInfo = new BaseInfo();
		// detail_flag is read only in detailed mode; otherwise getDetailFlag returns null.
		if (detailed) {
			try {
				baseInfo.detailFlag = jo.getString("detail_flag");
			} catch (Exception e) {
				// The cause is dropped, and callers get only this fixed message, which the tests
				// show wrapped as "Attr base error(...)".
				throw new Exception("Attr detail_flag not exist!");
			}
		}
		baseInfo.attrs = jo;
		return baseInfo;
	}

	public final String getDetailFlag() {
		return detailFlag;
	}

	@Override
	public final String toString() {
		return attrs.toString();
	}
}
