/*
 * Exposes one int constant, layoutId, assigned in a static initializer.
 */
package app.base;

public final class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2131230862;
    }
}
