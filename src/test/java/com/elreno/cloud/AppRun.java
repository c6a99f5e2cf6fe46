package com.elreno.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The README's "start the app": runs the app from its launcher in Robolectric against the backend
 * at -Dcloud.baseUrl, does the steps given in -Dsteps (separated by ';'), and after each prints the
 * texts on the screen (what lies in view) and saves a screenshot under target/screens.
 * Steps: click:TEXT (a text or a picture's description, or click:#ID_NAME), type:ID_OR_HINT=VALUE, page:N, tab:N, back, wait:MS,
 * file:PATH=TEXT (a user's own file on the phone's storage), pick:PATH (the user chooses that file, or a
 * small picture the step writes there, in the picker the screen opened).
 * As a phone would, it moves the app's clock with the time it waits, answers permission requests
 * with Allow, keeps the screens in a stack (a finished screen gives way to the one below) and shows
 * every window of the current screen (dialogs, bottom sheets, popups).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    /**
     * The top screen is at the head: push, peek and pop all work on the current one.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Activity current;
    /**
     * The request already answered; requests are compared by identity, so one request is never
     * answered twice.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * A file-picker intent the app started, kept until a pick: step answers it.
     */
    private Intent picker;
    /**
     * Numbers the screenshots so they sort in step order.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        open(SplashActivity.class, new Intent());
        show("start");
        // With no steps, only the start screen is shown and saved.
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            // Blank parts are skipped, so a trailing ';' or ";;" does no harm.
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("\n>>> " + step);
            act(step);
            show(step);
        }
    }

    private void act(String step) throws Exception {
        // Everything after the first ':' is the argument, so a value may itself contain ':'. Steps
        // without a colon, such as back, get "".
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("click:")) {
            // "#name" matches a view's resource entry name. Otherwise the match is on trimmed
            // text, ignoring case, or on an exact content description.
            View view = find(v -> arg.startsWith("#") ? arg.substring(1).equals(idName(v))
                    : v instanceof TextView && arg.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                    || arg.equals(String.valueOf(v.getContentDescription())));
            if (view == null) {
                System.out.println("(no view with the text \"" + arg + "\")");
                return;
            }
            // Text usually sits in a child of the clickable row, so the search climbs to the
            // nearest clickable parent. It stops at a list's child, because list rows take item
            // clicks.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("type:")) {
            // The key runs up to the first '=', so a value may contain '='. A type step without
            // '=' throws.
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            View view = find(v -> v instanceof EditText && (key.equals(idName(v))
                    || key.equalsIgnoreCase(String.valueOf(((EditText) v).getHint()))));
            if (view == null) {
                System.out.println("(no field " + key + ")");
                return;
            }
            ((EditText) view).setText(value);
        } else if (step.startsWith("page:") || step.startsWith("tab:")) {
            View view = find(v -> v instanceof ViewPager2 && step.startsWith("page:") || v instanceof TabLayout && step.startsWith("tab:"));
            if (view == null) {
                System.out.println("(nothing to turn in the top window)");
            } else if (view instanceof ViewPager2) {
                ((ViewPager2) view).setCurrentItem(Integer.parseInt(arg), false);
            } else {
                ((TabLayout) view).getTabAt(Integer.parseInt(arg)).select();
            }
        } else if (step.equals("back")) {
            // The back key goes to the top window: a dialog or popup closes, else the screen handles it.
            List<View> roots = roots();
            View top = roots.get(roots.size() - 1);
            // Back is acted on at key up after a tracked key down, so both events are sent.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else if (step.startsWith("file:")) {
            // The path is relative to external storage. Missing folders are created and an
            // existing file is overwritten.
            File file = new File(Environment.getExternalStorageDirectory(), arg.substring(0, arg.indexOf('=')));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), arg.substring(arg.indexOf('=') + 1).getBytes(StandardCharsets.UTF_8));
        } else if (step.startsWith("pick:")) {
            if (picker == null) {
                System.out.println("(no picker is open)");
                return;
            }
            File file = new File(Environment.getExternalStorageDirectory(), arg);
            // An existing file is used as it is; otherwise a solid 96x96 PNG is written there.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF2E7D32);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // The result goes to the current screen as if the picker returned this file as a file:
            // URI.
            shadowOf(current).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // Each opened picker takes one pick.
            picker = null;
        }
    }

    /** The started screen comes to the top; the one below pauses and stops. */
    private void open(Class<? extends Activity> type, Intent intent) {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        // setup() takes the new screen through create, start and resume.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        current = screens.peek().get();
    }

    /** Destroys finished screens; the one that comes to the top resumes. Tells whether the top changed. */
    private boolean closeFinished() {
        boolean topFinished = !screens.isEmpty() && screens.peek().get().isFinishing();
        if (topFinished) {
            screens.pop().pause().stop().destroy();
        }
        // Screens below the top that have finished are destroyed too. destroy() returns the
        // controller, so a finished screen always matches and is removed.
        screens.removeIf(screen -> screen.get().isFinishing() && screen.destroy() != null);
        if (topFinished && !screens.isEmpty()) {
            // A screen coming back is restarted before it resumes, as on a phone.
            current = screens.peek().restart().resume().get();
        }
        return topFinished;
    }

    /** Answers the screen's latest permission request as a user tapping Allow. */
    private boolean answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null || request == answered || current.isFinishing()) {
            return false;
        }
        answered = request;
        // Granted at the application first, so permission checks made during the callback already
        // see the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Lets requests finish, then follows the screens the app opened or closed. */
    private void show(String step) throws Exception {
        settle(600);
        while (true) {
            // Each pass handles one change: a started screen, then a closed one, then a permission
            // request. After every change the app settles again, and the loop ends only when a
            // pass changes nothing.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent would open another app. It is only noted, and kept as the picker
            // if it opens or gets content.
            if (next != null && next.getComponent() == null) {
                System.out.println("(app opened " + next + ")");
                picker = Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction()) ? next : picker;
            } else if (next != null) {
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } else if (!closeFinished() && !answerPermissions()) {
                break;
            }
            settle(600);
        }
        // Marked as finished when the last screen closed with none below it.
        System.out.println("=== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished: the app closed)" : ""));
        if (current.getTitle() != null) {
            System.out.println("title: " + current.getTitle());
        }
        List<View> roots = roots();
        for (View root : roots) {
            printTexts(root, "  ");
        }
        if (TestBackend.latestToast() != null) {
            System.out.println("toast: " + TestBackend.latestToast());
        }
        save(roots, step);
    }

    /** Waits MS of real time, and moves the app's clock with it. */
    private void settle(long millis) {
        long start = System.currentTimeMillis();
        long moved = 0;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The clock moves with real time but never past millis. For wait:1000 that is about 20
            // sleeps and exactly 1000 ms in all, while sleeping gives background requests real
            // time to answer.
            long now = Math.min(System.currentTimeMillis() - start, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - moved));
            moved = now;
        } while (moved < millis);
    }

    /** The current screen's window, then the windows over it (dialogs, bottom sheets, popups). */
    private List<View> roots() {
        View decor = current.getWindow().getDecorView();
        IBinder screenToken = current.getWindow().getAttributes().token;
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        // A popup of a dialog belongs to the dialog's window.
        List<IBinder> tokens = new ArrayList<>(Arrays.asList(screenToken, decor.getApplicationWindowToken()));
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            // Hidden windows, such as a dismissed dialog kept for reuse, are left out.
            if (root != decor && root.getVisibility() == View.VISIBLE && tokens.contains(token)) {
                roots.add(root);
                tokens.add(root.getWindowToken());
            }
        }
        return roots;
    }

    /** Searches the top window only: as on a phone, a window over the screen takes its taps. */
    private View find(java.util.function.Predicate<View> test) {
        List<View> roots = roots();
        return find(roots.get(roots.size() - 1), test);
    }

    private View find(View view, java.util.function.Predicate<View> test) {
        // The search is depth first and the first match wins. A hidden view hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view scrolled or clipped out of sight has no visible rectangle and is not matched.
        if (test.test(view) && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View view) {
        try {
            // Views without an id, or with an id not from resources, get "", which "#" steps
            // cannot match.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            // An empty field shows its hint in brackets.
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                // Fields are prefixed with their id name, and line breaks are flattened so each
                // text prints on one line.
                System.out.println(indent + (view instanceof EditText ? "field " + idName(view) + ": " : "") + shown.replace('\n', ' '));
            }
        }
        if (!(view instanceof TextView) && view.getContentDescription() != null && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(indent + "[picture: " + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void save(List<View> roots, String step) throws Exception {
        View base = roots.get(0);
        // Bitmap.createBitmap refuses a zero size, so a window not yet laid out still yields a 1x1
        // picture.
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View root : roots.subList(1, roots.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            int horizontal = params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // A window that dims what is behind it gets a half-black wash over the layers drawn so
            // far.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x80000000);
            }
            canvas.save();
            // LEFT (START masks to it) uses params.x, and any other horizontal gravity is
            // centered. TOP uses y and BOTTOM counts up from the bottom. On this 720x1440 px
            // screen, a 400 px bottom sheet with y 0 is drawn at 1040.
            canvas.translate(horizontal == Gravity.LEFT ? params.x : (width - root.getWidth()) / 2f,
                    vertical == Gravity.TOP ? params.y : vertical == Gravity.BOTTOM ? height - root.getHeight() - params.y
                    : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the fourth shot after "click:Sign in" on MainActivity is saved as
        // 03-MainActivity-click_Sign_in.png.
        String name = String.format("%02d-%s-%s.png", shot++, current.getClass().getSimpleName(),
                step.replaceAll("[^A-Za-z0-9]+", "_"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screens/" + name);
    }
}
