/*
 * Stand-in for the promotion/ad framework: the kinds of gift view.
 */
package mobi.evnevik.android.fw;

public enum GiftType {
	GIFT, OPEN
}
