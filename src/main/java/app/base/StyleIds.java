package app.base;

public final class StyleIds {
    /**
     * Both are set once, in the static block, when the class is first used.
     */
    public static final int appDialog;
    public static final int secondStyleId;

    static {
        appDialog = R.style.AppDialog;
        secondStyleId = 2131756045;
    }
}
