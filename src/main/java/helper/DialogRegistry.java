package helper;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of the dialogs on screen: a dialog registers itself each time it starts. Entries
 * are held weakly and a dialog is kept once, so nothing needs to unregister.
 */
public class DialogRegistry {
    private static final List<WeakReference<DialogFragment>> dialogs = new ArrayList<>();

    public static synchronized void register(DialogFragment dialog) {
        Iterator<WeakReference<DialogFragment>> iterator = dialogs.iterator();
        while (iterator.hasNext()) {
            DialogFragment registered = iterator.next().get();
            // Entries whose dialog was cleared or is no longer added are dropped on every
            // register.
            if (registered == null || !registered.isAdded()) {
                iterator.remove();
            } else if (registered == dialog) {
                // Already listed: a restart adds no second entry.
                return;
            }
        }
        dialogs.add(new WeakReference<>(dialog));
    }
}
