package mobi.evnevik.android.soundmeter;

/**
 * Generated layout ids that must match the compiled resources.
 */
public final class R$layout {
    public static final int dialog_ex=0x7f030002;
    public static final int dialog_ex_grid_item=0x7f030003;
    public static final int dialog_ex_simple=0x7f030004;
}
