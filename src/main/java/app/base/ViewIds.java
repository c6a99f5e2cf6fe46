/*
 * Exposes four view ids from R.id as constants, set once in a static initializer.
 */
package app.base;

public final class ViewIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    public static final int fourthId;

    static {
        firstId = R.id.iv_cover;
        secondId = R.id.tvTitle;
        thirdId = R.id.vId;
        fourthId = R.id.webView;
    }
}
