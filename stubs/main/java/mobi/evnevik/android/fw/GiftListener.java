/*
 * Stand-in for the promotion/ad framework: what it calls when it has a gift to show.
 */
package mobi.evnevik.android.fw;

public interface GiftListener {
	void showIntroGift();

	void showOpenGift();
}
