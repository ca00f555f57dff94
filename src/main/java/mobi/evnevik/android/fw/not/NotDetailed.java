/*
 * Turns a JSON response body into a base record and, only when the base's detail flag is "1", a
 * u_detail record as well. Each step catches any failure and rethrows a new Exception whose
 * message names the attribute that failed, so callers learn which part of the body was wrong.
 * toString reads the same flag to decide whether to print the u_detail part.
 */
package mobi.evnevik.android.fw.not;

import mobi.evnevik.android.fw.core.NotModel;
import mobi.evnevik.android.fw.core.model.BaseInfo;
import mobi.evnevik.android.fw.core.model.UDetailInfo;

import org.json.JSONObject;

/**
 * 服务器返回的一级结构为详细，使用一级结构的基类。
 * 此类是一级结构的大类模型
 *
 */
public final class NotDetailed implements NotModel {
	
	/**
	 * 基本结构
	 */
	private BaseInfo base;
	
	/**
	 * 一级结构
	 */
	private UDetailInfo uDetail;
	
	/**
	 * 此模型在系统中使用的标志
	 */
	private String tag;
	
	/**
	 * 从字符串中解析出NotDetailed
	 * @throws Exception 结构或属性有误时
	 */
	public static NotDetailed parse(String body) throws Exception {
		NotDetailed notDetailed = new NotDetailed();
		JSONObject jo = null;
		try {
			jo = new JSONObject(body);
		} catch (Exception e) {
			throw new Exception("Whole structure format error!");
		}
		JSONObject base = null;
		try {
			base = jo.getJSONObject("base");
		} catch (Exception e) {
			throw new Exception("Attr base not exist!");
		}
		try {
			// The base object is parsed with true as its second argument, while NotPlain passes
			// false for the same call.
			notDetailed.base = BaseInfo.parse(base, true);
		} catch (Exception e) {
			throw new Exception("Attr base error(" + e.getMessage() + ")");
		}
		// When the flag is anything other than "1", including null, u_detail is never read and
		// uDetail stays null, so getUDetail then returns null.
		if ("1".equals(notDetailed.base.getDetailFlag())) {
			JSONObject uDetail = null;
			try {
				uDetail = jo.getJSONObject("u_detail");
			} catch (Exception e) {
				throw new Exception("Attr u_detail not exist!");
			}
			try {
				notDetailed.uDetail = UDetailInfo.parse(uDetail);
			} catch (Exception e) {
				throw new Exception("Attr u_detail error(" + e.getMessage() + ")");
			}
		}
		return notDetailed;
	}

	public final BaseInfo getBase() {
		return base;
	}

	@Override
	public final void setTag(String tag) {
		this.tag = tag;
	}
	
	public final UDetailInfo getUDetail() {
		return uDetail;
	}
	
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("NOT")
			.append('\n').append('\t').append("base=").append(base.toString()).append('\n');
		// The same flag test as in parse keeps this from touching uDetail when parse left it null.
		if ("1".equals(base.getDetailFlag())) {
			sb.append('\n').append('\t').append("u_detail=").append(uDetail.toString());
		}
		return sb.toString();
	}
	
}
