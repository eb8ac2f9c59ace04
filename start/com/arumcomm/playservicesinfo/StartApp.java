/*
 * Drives the app in one Robolectric test method and keeps its own back stack of activity
 * controllers. open pushes a controller, pausing and stopping the one below. settle follows
 * intents the app started, pops finished activities, and prints new toasts, chosen logs and the
 * screen's texts. screenshot draws the top activity and any showing dialog into a bitmap. Every
 * step ends in settle, so what is printed after a tap reflects whatever that tap started or
 * closed. toastsSeen and logsSeen record how much of Robolectric's toast count and log list has
 * already been printed, so each item is printed once.
 */
package com.arumcomm.playservicesinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app in Robolectric as a phone's launcher does (the lifecycle provider, the
 * Application, then the launcher activity), or any declared activity with extras the way
 * {@code am start} does; taps views by their text, then prints what each screen shows and writes
 * a screenshot. Not a test: run it by name (see README).
 *
 * <p>System properties: {@code activity} (class name; default the launcher activity),
 * {@code extras} ({@code --es|--ei|--el|--ez|--esal|--eenum KEY VALUE ...}), {@code installed}
 * ({@code package=Label,...}: other apps on the phone), {@code tap} (texts or content
 * descriptions separated by {@code ;}, or {@code <home>} and {@code <back>}), {@code screenshot}
 * (PNG path; default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /**
     * Only logs with these tags are echoed by settle.
     */
    private static final List<String> LOG_TAGS = Arrays.asList(
            "AppOpenManager", "PackageChooserAdapter", "FirebaseAnalytics", "MoreAppAdapter");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The top of the deque is the current activity; peek returns null once it is empty.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private int logsSeen;

    @Test
    public void start() throws Exception {
        // Entries without '=' are skipped; the split limit of 2 keeps any further '=' inside the
        // label.
        for (String entry : System.getProperty("installed", "").split(",")) {
            if (entry.contains("=")) {
                String[] parts = entry.split("=", 2);
                AppTest.installPackage(parts[0].trim(), parts[1].trim());
            }
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            // No activity given: the MAIN/LAUNCHER intent, restricted to this package, is resolved
            // to the launcher activity's component.
            intent.setPackage(app.getPackageName());
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0)
                    .getComponentInfo().getComponentName());
        } else {
            // The given class replaces the intent entirely, so it carries no MAIN action or
            // LAUNCHER category.
            intent = new Intent().setClassName(app, activity);
        }
        putExtras(intent, System.getProperty("extras", "").trim());
        System.out.println("== start " + intent);
        open(intent);

        for (String step : System.getProperty("tap", "").split(";")) {
            step = step.trim();
            // Empty steps, such as those from a trailing ';', are skipped.
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== tap " + step);
            if (step.equals("<home>")) {
                // Home then return: one second is longer than the process lifecycle's pause delay,
                // so it sees the app go to the background before restart and resume.
                stack.peek().pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                stack.peek().restart().resume();
            } else if (step.equals("<back>")) {
                // Back only asks the activity to handle it; settle then pops the activity if it is
                // finishing.
                stack.peek().get().onBackPressed();
            } else {
                View view = find(screen(), step);
                if (view == null) {
                    throw new AssertionError("Nothing on the screen shows " + step);
                }
                // A matched text is often inside a clickable row, so the click goes to the nearest
                // clickable ancestor, or to the root if none is clickable.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            settle();
        }

        String path = System.getProperty("screenshot", "target/screen.png");
        // Written once, after all taps have settled.
        try (OutputStream out = new FileOutputStream(path)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + path);
    }

    private static void putExtras(Intent intent, String extras) {
        // Splitting an empty string would give one empty word, so an empty property means no
        // words.
        String[] words = extras.isEmpty() ? new String[0] : extras.split("\\s+");
        // Words come in threes (type, key, value); one or two leftover words are ignored. For
        // example, "--ei platform 1 --ez ad_enabled true" adds two extras.
        for (int i = 0; i + 2 < words.length; i += 3) {
            String key = words[i + 1];
            String value = words[i + 2];
            switch (words[i]) {
                case "--es": intent.putExtra(key, value); break;
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--el": intent.putExtra(key, Long.parseLong(value)); break;
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                // Values cannot contain spaces, since the words were split on whitespace; the list
                // items are separated by commas.
                case "--esal": intent.putStringArrayListExtra(key,
                        new ArrayList<>(Arrays.asList(value.split(",")))); break;
                case "--eenum": intent.putExtra(key, enumConstant(value)); break;
                default: throw new IllegalArgumentException("Unknown extra type " + words[i]);
            }
        }
    }

    /** The enum constant that a name such as {@code moreapps.AppType.DevApp} names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Enum<?> enumConstant(String name) {
        // Everything before the last dot is the class and the rest is the constant:
        // "moreapps.AppType.DevApp" gives class moreapps.AppType and constant DevApp.
        int dot = name.lastIndexOf('.');
        try {
            return Enum.valueOf((Class) Class.forName(name.substring(0, dot)), name.substring(dot + 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No enum " + name, e);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Follows Android's order for a new activity: the old one pauses, the new one is created
        // and resumed, and only then is the old one stopped.
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> previous = stack.peek();
        stack.push(controller);
        controller.setup();
        if (previous != null) {
            previous.stop();
        }
        settle();
    }

    /** Runs what is due, follows started activities and closed ones, and prints the screen. */
    private void settle() throws ClassNotFoundException {
        // Long enough for a page scroll, shorter than the process lifecycle's pause delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started;
        // Drains the started intents. One for this package is opened and the loop returns, because
        // open calls settle again and that call drains the rest.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && app.getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("== opens " + started.getComponent().getShortClassName());
                open(started);
                return;
            }
            // Intents for other apps, such as market pages, choosers and settings, are only
            // printed, along with a chooser's inner intent.
            System.out.println("== starts " + started.toUri(0));
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("   with " + inner.toUri(0));
            }
        }
        // Loops, so several finished activities are popped at once, each time resuming the one
        // beneath.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            System.out.println("== closes " + stack.peek().get().getLocalClassName());
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances to Robolectric's running toast count, so each toast is printed once.
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // logsSeen is an index into ShadowLog's growing list, so earlier entries are not printed
        // again.
        for (; logsSeen < logs.size(); logsSeen++) {
            if (LOG_TAGS.contains(logs.get(logsSeen).tag)) {
                System.out.println("log " + logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
            }
        }
        // Nothing to print or draw once the last activity has closed.
        if (stack.isEmpty()) {
            System.out.println("(no activity left)");
            return;
        }
        screenshot(); // a frame: finishes what waits for drawing, such as a page scroll
        System.out.println("-- screen: " + stack.peek().get().getLocalClassName());
        printTexts(stack.peek().get().getWindow().getDecorView());
        // A showing dialog's texts are printed after the activity's own texts.
        if (dialog() != null) {
            System.out.println("-- dialog:");
            printTexts(dialog().getWindow().getDecorView());
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View screen() {
        // While a dialog shows, taps look only inside it, as touches on a modal dialog do.
        return dialog() != null ? dialog().getWindow().getDecorView()
                : stack.peek().get().getWindow().getDecorView();
    }

    /** Prints the shown texts from top to bottom, left to right. */
    private static void printTexts(View root) {
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Ordered by on-screen y, then x, so the lines read top to bottom and left to right.
        texts.sort(Comparator.comparingInt((TextView text) -> location(text)[1])
                .thenComparingInt(text -> location(text)[0]));
        for (TextView text : texts) {
            System.out.println("  " + text.getText());
        }
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts and views with no visible rectangle, such as list rows clipped off screen,
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Matches the exact text or content description; the search is depth-first and stops at
        // the first match in child order.
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Bitmap screenshot() {
        // With an empty stack, only the black background is drawn.
        View decor = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF000000);
        if (decor != null) {
            layOut(decor, width, height, View.MeasureSpec.EXACTLY);
            decor.draw(canvas);
        }
        if (dialog() != null) {
            View dialogView = dialog().getWindow().getDecorView();
            // The dialog gets 90% of the display width and at most 90% of its height. At hdpi,
            // 360dp by 640dp is 540 by 960 px, so the dialog is 486 px wide and at most 864 px
            // high.
            layOut(dialogView, width * 9 / 10, height * 9 / 10, View.MeasureSpec.AT_MOST);
            // A translucent black layer dims the activity behind the dialog.
            canvas.drawColor(0x99000000);
            // Centers the dialog using the size it was just laid out to.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        return bitmap;
    }

    private static void layOut(View view, int width, int height, int heightMode) {
        // Width is always exact; the height mode is EXACTLY for the activity and AT_MOST for a
        // dialog, so a dialog keeps its content's height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, heightMode));
        // Laid out at the origin; placement on the bitmap is done by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
