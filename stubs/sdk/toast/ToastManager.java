// Small replacement for the toast library, which is not served: shows a toast styled by the
// ToastStyleBase that was set.
package toast;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import toaststyle.ToastStyleBase;

public class ToastManager {
    private static Application application;
    private static ToastCallback callback = new ToastCallback();
    private static ToastStyleBase style = new ToastStyleBase();

    public static void init(Application app) {
        application = app;
    }

    public static void setToastCallback(ToastCallback toastCallback) {
        callback = toastCallback;
    }

    public static void setToastStyle(ToastStyleBase toastStyle) {
        style = toastStyle;
    }

    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastManager.init was not called");
        }
        TextView view = new TextView(application);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 24, 40, 24);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(style.getCornerRadius(application));
        view.setBackground(background);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), callback.getTextOffset(text), style.getYOffset());
        toast.show();
    }
}
