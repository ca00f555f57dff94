/*
 * A single-method contract through which implementers receive their tag.
 */
package mobi.evnevik.android.fw.core;

/**
 * 通知模型，在系统中以标志区分
 */
public interface NotModel {
	void setTag(String tag);
}
