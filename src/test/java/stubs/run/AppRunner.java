/*
 * Starts a program of this project on this machine, with Robolectric as its Android host. Not a test:
 * it asserts nothing, and the test run never picks it up.
 *
 *   AppRunner [activity class] [view ...]
 *
 * It starts the local server (stubs.server) on a free loopback port and points the SDK at it
 * (zendanix.server), creates the Application named in the manifest, then the given activity (the
 * manifest's launcher when none is given), and presses the named views in order: a view is named by
 * its id name or by the text it shows; a step pkg.Class.method() or pkg.Class.method(text) calls that
 * static method instead, as the game's Lua layer calls Java (a JSON text in Android's lenient form,
 * without quotes or spaces, passes through a shell). Started with org.cocos2dx.cpp.AppActivity, it
 * runs the game app, whose Application is U8ImplZendaNixSDKApplication. After the start and after
 * each step it prints what the screen shows (every window's texts, the toasts and the activities
 * started since the last step) and writes a PNG of the screen to target/run/. A word "result:k=v,k=v"
 * (or "result:cancel") answers the activity that the app last started for a result, as the user's
 * answer in the started app (the Google or Facebook sign-in). A word "type:name=value" types the value
 * into the edit field named by its id name or its hint; "${p}" in the value stands for the system
 * property p (the local server keeps the code it last mailed to an address in zendanix.mail.ADDRESS).
 * A view is also named by its class's simple name; one that takes no click is tapped (touched and let
 * go) on its first shown child: "DualFloatWindow" opens the float menu. A text in a list's row clicks
 * that row as the list's item. "right:name" touches the view at its right end (the arrow of the
 * login's account field); "key:back" presses the back key on the top window that takes keys.
 * "start:CLASS:CODE:k=v,k=v" starts the activity CLASS for a result from the one on screen, with those
 * string extras (CODE a number or a constant of CLASS); when it finishes, its result goes back to its
 * starter's onActivityResult. The screen is a common phone's (w360dp-h640dp-xxhdpi).
 */
package stubs.run;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import com.u8.sdk.ZendaNixOverSeas.U8ImplZendaNixSDKApplication;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.LocalServer;
import stubs.server.TjEndpoints;

public class AppRunner {

    public static void main(String[] args) throws Exception {
        LocalServer server = LocalServer.start();
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The session runs in Robolectric's own class loader: the arguments travel as a property.
        System.setProperty("apprunner.args", String.join("\n", args));
        System.out.println("local server: " + server.url());
        boolean game = args.length > 0 && args[0].equals(AppActivity.class.getName());
        Result result = JUnitCore.runClasses(game ? GameSession.class : Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.println("\n== statistics the server kept");
        for (String path : Arrays.asList("/api/sdk_data/init", "/api/sdk_data/clicks")) {
            for (JSONObject record : TjEndpoints.records(server, "tj_records", path)) {
                String error = record.getJSONObject("data").optString("error_content");
                System.out.println(path + " " + record.getString("key") + (error.isEmpty() ? "" : ": " + error.split("\n")[0]));
            }
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public static class Session {
        private int step;
        private int toastsSeen;
        /** The activity on screen; the one that started it for a result, and the request it sent. */
        private ActivityController<? extends Activity> screen;
        private ActivityController<? extends Activity> caller;
        private Intent request;

        @Test
        public void run() throws Exception {
            String joined = System.getProperty("apprunner.args", "");
            List<String> views = new ArrayList<>(joined.isEmpty() ? List.of() : Arrays.asList(joined.split("\n")));
            Class<? extends Activity> activity = views.isEmpty() ? null : activityClass(views.get(0));
            if (activity != null) {
                views.remove(0);
                screen = Robolectric.buildActivity(activity).setup();
            } else {
                Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
                activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(activity, launch).setup();
            }
            Activity shown = screen.get();
            settle();
            report("start");
            for (String name : views) {
                if (name.startsWith("type:") && name.contains("=")) {
                    String[] field = name.substring("type:".length()).split("=", 2);
                    View edit = find(field[0]);
                    if (edit instanceof EditText) {
                        ((EditText) edit).setText(expand(field[1]));
                    } else {
                        System.out.println("\n(no edit field named \"" + field[0] + "\" on the screen)");
                    }
                    continue;
                }
                if (name.startsWith("result:")) {
                    answer(shown, name.substring("result:".length()));
                } else if (name.startsWith("start:")) {
                    shown = start(shown, name.substring("start:".length()));
                } else if (name.equals("key:back")) {
                    back();
                } else if (name.endsWith(")")) {
                    call(name);
                } else {
                    boolean right = name.startsWith("right:");
                    View view = find(right ? name.substring("right:".length()) : name);
                    if (view == null) {
                        System.out.println("\n(no view named \"" + name + "\" on the screen)");
                        continue;
                    }
                    try {
                        if (right) {
                            touch(view, view.getWidth() - 1, view.getHeight() / 2f);
                        } else {
                            press(view);
                        }
                    } catch (RuntimeException crash) {
                        // As on a device: the app's crash handler gets it, and the app starts again.
                        System.out.println("\n-- crash: " + crash);
                        if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                        }
                        screen = Robolectric.buildActivity(activity).setup();
                        shown = screen.get();
                        caller = null;
                        name += " (crash; started again)";
                    }
                }
                settle();
                shown = finished(shown);
                report(name);
            }
        }

        /**
         * start:CLASS:CODE:k=v,k=v starts the activity CLASS for a result from the one on screen, with the
         * string extras given; CODE is the request code, a number or the name of a constant of CLASS.
         */
        private Activity start(Activity from, String word) throws Exception {
            String[] parts = word.split(":", 3);
            Class<? extends Activity> c = activityClass(parts[0]);
            if (c == null || parts.length < 2) {
                System.out.println("\n(no activity \"" + parts[0] + "\" with a request code)");
                return from;
            }
            int code = parts[1].matches("-?\\d+") ? Integer.parseInt(parts[1]) : c.getField(parts[1]).getInt(null);
            request = new Intent(from, c).putExtras(extras(parts.length > 2 ? parts[2] : ""));
            from.startActivityForResult(request, code);
            Shadows.shadowOf(from).getNextStartedActivityForResult();
            caller = screen.pause();
            screen = Robolectric.buildActivity(c, request).setup();
            TypedArray theme = screen.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            if (!theme.getBoolean(0, false)) {
                // as Android does under an opaque activity: the starter stops and its window is hidden
                caller.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            }
            theme.recycle();
            return screen.get();
        }

        /** An activity started for a result that has finished hands its result to its starter, which is shown again. */
        private Activity finished(Activity shown) {
            if (caller == null || !shown.isFinishing()) {
                return shown;
            }
            ShadowActivity done = Shadows.shadowOf(shown);
            screen.pause();
            View window = caller.get().getWindow().getDecorView();
            if (window.getVisibility() != View.VISIBLE) {
                caller.restart();
                window.setVisibility(View.VISIBLE);
            }
            Shadows.shadowOf(caller.get()).receiveResult(request, done.getResultCode(), done.getResultIntent());
            System.out.println("\n-- result to " + caller.get().getClass().getSimpleName() + ": " + done.getResultCode()
                    + " " + (done.getResultIntent() == null ? null : done.getResultIntent().getExtras()));
            caller.resume();
            screen.stop().destroy();
            screen = caller;
            caller = null;
            return screen.get();
        }

        /** The back key, pressed and let go on the top window that takes keys (a floating one takes none). */
        private static void back() {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View window = windows.get(i);
                if (window.getLayoutParams() instanceof WindowManager.LayoutParams
                        && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                    continue;
                }
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                if (windows().contains(window)) {
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return;
            }
        }

        /** Calls a static method as the game's Lua layer does: pkg.Class.method() or pkg.Class.method(text). */
        private static void call(String step) throws Exception {
            int open = step.indexOf('(');
            String target = step.substring(0, open);
            String arg = step.substring(open + 1, step.length() - 1);
            Class<?> c = Class.forName(target.substring(0, target.lastIndexOf('.')));
            String method = target.substring(target.lastIndexOf('.') + 1);
            if (arg.isEmpty()) {
                c.getMethod(method).invoke(null);
            } else {
                c.getMethod(method, String.class).invoke(null, arg);
            }
        }

        private static void answer(Activity activity, String answer) {
            ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (started == null) {
                System.out.println("\n(no activity waits for a result)");
                return;
            }
            Shadows.shadowOf(activity).receiveResult(started.intent,
                    "cancel".equals(answer) ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().putExtras(extras(answer)));
        }

        /** String extras from k=v,k=v. */
        private static Bundle extras(String pairs) {
            Bundle extras = new Bundle();
            for (String pair : pairs.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    extras.putString(kv[0], kv[1]);
                }
            }
            return extras;
        }

        private static Class<? extends Activity> activityClass(String name) {
            try {
                Class<?> c = Class.forName(name);
                return Activity.class.isAssignableFrom(c) ? c.asSubclass(Activity.class) : null;
            } catch (ClassNotFoundException | LinkageError e) {
                return null;
            }
        }

        /** Lets the main looper run what the server's answers posted. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 30; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper();
        }

        private static List<View> windows() {
            List<View> shown = new ArrayList<>();
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (root.isShown()) {
                    shown.add(root);
                }
            }
            return shown;
        }

        /** The top-most view that has the name: one that takes a tap (itself or its row) first. */
        private static View find(String name) {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), name, true);
                found = found != null ? found : find(windows.get(i), name, false);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        private static View find(View view, String name, boolean clickable) {
            if (!view.isShown()) {
                return null;
            }
            if ((name.equals(idName(view)) || name.equals(view.getClass().getSimpleName())
                    || view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                    || view instanceof EditText && name.equalsIgnoreCase(String.valueOf(((EditText) view).getHint())))
                    && (!clickable || takesTap(view))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), name, clickable);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** Touches the view's first shown child (or the view) in its middle and lets go. */
        private static void tap(View view) {
            View target = view;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && target == view; i++) {
                target = ((ViewGroup) view).getChildAt(i).isShown() ? ((ViewGroup) view).getChildAt(i) : view;
            }
            touch(target, target.getWidth() / 2f, target.getHeight() / 2f);
        }

        /** Touches the view at x, y (in the view) and lets go. */
        private static void touch(View target, float x, float y) {
            long now = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }

        private static String expand(String value) {
            Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(value);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
            }
            return m.appendTail(out).toString();
        }

        /** A person tapping a text taps the row or button that holds it; a list's row is the list's child. */
        private static View tapped(View view) {
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            return view;
        }

        private static boolean takesTap(View view) {
            return tapped(view).isClickable() || tapped(view).getParent() instanceof AdapterView;
        }

        /** Taps the view as a finger does: a list's row is clicked as the list's item at its position. */
        private static void press(View view) {
            View row = tapped(view);
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (row.isClickable()) {
                row.performClick();
            } else {
                tap(view);
            }
        }

        private static String idName(View view) {
            try {
                return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }

        private void report(String label) {
            System.out.println("\n== " + label);
            List<View> windows = windows();
            for (View window : windows) {
                System.out.println("-- window " + window.getClass().getSimpleName());
                print(window, "   ");
            }
            List<Toast> toasts = Shadow.<org.robolectric.shadows.ShadowApplication>extract(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
                System.out.println("-- toast: " + text);
            }
            for (Intent started; (started = Shadow.<org.robolectric.shadows.ShadowApplication>extract(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("-- started: " + started + " " + started.getData());
            }
            png(windows, String.format("%02d-%s", step++, label.replaceAll("[^A-Za-z0-9_]+", "_")));
        }

        private static void print(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println(indent + "[edit " + idName(view) + "] " + edit.getText() + (edit.getText().length() == 0 ? "(" + edit.getHint() + ")" : ""));
            } else if (view instanceof Button) {
                System.out.println(indent + "[" + ((Button) view).getText() + "]" + (idName(view).isEmpty() ? "" : " #" + idName(view)));
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }

        /** Draws the windows one over the other, smaller ones centred, as the screen shows them. */
        private static void png(List<View> windows, String name) {
            if (windows.isEmpty()) {
                return;
            }
            try {
                View base = windows.get(0);
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                for (View window : windows) {
                    canvas.save();
                    canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                }
                File file = new File("target/run", name + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("-- picture: " + file);
            } catch (Exception | LinkageError e) {
                System.out.println("-- no picture: " + e);
            }
        }
    }

    /** The game app: its Application is the U8 plug-ins' one, not the manifest's. */
    @Config(application = U8ImplZendaNixSDKApplication.class)
    public static class GameSession extends Session {
    }
}
