package text;

import android.widget.TextView;

/**
 * Text view helpers.
 */
public class TextViewHelper {

    /**
     * A null view is ignored. The text goes to setText as given.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
