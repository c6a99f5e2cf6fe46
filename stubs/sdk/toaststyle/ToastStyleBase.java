// Small replacement for the toast library's style, which is not served: gravity, offset, corners.
package toaststyle;

import android.content.Context;
import android.view.Gravity;

public class ToastStyleBase {
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public int getYOffset() {
        return 0;
    }

    public int getCornerRadius(Context context) {
        return 0;
    }
}
