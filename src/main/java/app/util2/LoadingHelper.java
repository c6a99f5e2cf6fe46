package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and an optional message, shown while a request runs.
 */
public class LoadingHelper {

    private final Dialog dialog;
    private final TextView messageView;

    public LoadingHelper(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp of padding on every side around the spinner and message.
        int padding = DisplayUtils.INSTANCE.dp2px(24f);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        layout.addView(messageView);
        dialog.setContentView(layout);
        // Back and outside touches do not close it; only hide or dismiss do.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window background drops the dialog's own frame, leaving the white
            // layout as the only backdrop.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(String message) {
        messageView.setText(message);
        // A null or empty message hides the text, leaving the spinner alone.
        messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        // Calling show while already showing only changes the message.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        // hide keeps the dialog for a later show; dismiss removes it.
        if (dialog.isShowing()) {
            dialog.hide();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
