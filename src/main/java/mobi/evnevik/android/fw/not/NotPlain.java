/*
 * Turns a JSON response body into a base record and a not2 record, both of which must be present.
 * Each failure is rethrown as a new Exception whose message names the attribute involved. toString
 * prints both parts.
 */
package mobi.evnevik.android.fw.not;

import mobi.evnevik.android.fw.core.NotModel;
import mobi.evnevik.android.fw.core.model.BaseInfo;
import mobi.evnevik.android.fw.core.model.Not2Info;

import org.json.JSONObject;

/**
 * 服务器返回的一级结构为大类，使用一级结构的基类。
 * 此类是一级结构的大类模型
 *
 */
public final class NotPlain implements NotModel {
	
	/**
	 * 基本结构
	 */
	private BaseInfo base;
	
	/**
	 * 一级结构
	 */
	private Not2Info not2;
	
	/**
	 * 此模型在系统中使用的标志
	 */
	private String tag;
	
	/**
	 * 从字符串中解析处NotPlain
	 * @throws Exception 结构或属性有误时
	 */
	public static NotPlain parse(String body) throws Exception {
		NotPlain notPlain = new NotPlain();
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
		// Both attributes are fetched before either is parsed, so a missing not2 is reported ahead
		// of a malformed base.
		JSONObject not2 = null;
		try {
			not2 = jo.getJSONObject("not2");
		} catch (Exception e) {
			throw new Exception("Attr not2 not exist!");
		}
		try {
			// The base object is parsed with false as its second argument, while NotDetailed
			// passes true.
			notPlain.base = BaseInfo.parse(base, false);
		} catch (Exception e) {
			throw new Exception("Attr base error(" + e.getMessage() + ")");
		}
		try {
			notPlain.not2 = Not2Info.parse(not2);
		} catch (Exception e) {
			throw new Exception("Attr not2 error(" + e.getMessage() + ")");
		}
		return notPlain;
	}

	public final BaseInfo getBase() {
		return base;
	}

	@Override
	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final Not2Info getNot2() {
		return not2;
	}
	
	public final String getTag() {
		return tag;
	}
	
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		// toString expects an instance built by parse, where both fields have been set.
		sb.append("NOT")
			.append('\n').append('\t').append("base=").append(base.toString()).append('\n')
			.append('\n').append('\t').append("not2=").append(not2.toString());
		return sb.toString();
	}
}
