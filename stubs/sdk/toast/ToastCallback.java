// Small replacement for the toast library's callback, which is not served.
package toast;

public class ToastCallback {
    /** Horizontal offset of the toast for this text. */
    public int getTextOffset(CharSequence text) {
        return 0;
    }
}
