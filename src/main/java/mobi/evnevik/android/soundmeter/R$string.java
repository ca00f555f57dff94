package mobi.evnevik.android.soundmeter;

/**
 * Generated string ids that must match the compiled resources.
 */
public final class R$string {
    public static final int EVNEVIK_AD_SDK_ID=0x7f07003f;
    public static final int EVNEVIK_APP_LANG_DEF=0x7f070040;
    public static final int EVNEVIK_CHANNEL=0x7f07003e;
    public static final int app_name=0x7f07000d;
}
