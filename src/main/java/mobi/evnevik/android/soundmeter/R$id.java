package mobi.evnevik.android.soundmeter;

/**
 * Generated ids. The values must match the compiled resources, so they are not edited by hand.
 */
public final class R$id {
    public static final int dialog_ex_btn_area=0x7f09001c;
    public static final int dialog_ex_btn_cancel=0x7f09001e;
    public static final int dialog_ex_btn_ok=0x7f09001d;
    public static final int dialog_ex_grid=0x7f090020;
    public static final int dialog_ex_grid_item_image=0x7f090021;
    public static final int dialog_ex_grid_item_text=0x7f090022;
    public static final int dialog_ex_more_title=0x7f09001f;
    public static final int dialog_ex_title=0x7f09001b;
}
