package app.base;

public final class StringIds {
    public static final int firstStringId;
    public static final int secondStringId;

    static {
        firstStringId = 2131755285;
        secondStringId = 2131756045;
    }
}
