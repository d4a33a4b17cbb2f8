package com.zendanix.over_seas_demo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.method.GameMethod;

/** What the tests share: the SDK's singletons made again, waiting on the main looper, finding and pressing views. */
public final class DemoApp {
    private DemoApp() {
    }

    /** Forgets the named dialogs and the SDK's instance (singletons of the first activity), and makes the SDK again as GameApplication makes it. */
    public static void resetSdk(String... dialogs) throws Exception {
        for (String name : dialogs) {
            forget(Class.forName("mobi.zendanix.integrate.dialog." + name));
        }
        forget(DefaultGameMethod.class);
        GameMethod.getInstance(RuntimeEnvironment.getApplication()).applicationInit(RuntimeEnvironment.getApplication());
    }

    private static void forget(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static void waitToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the demo's login toast for the account. */
    public static void waitLogin(String account) throws InterruptedException {
        waitToast("demo登录成功 loginAccount = " + account + ",包号：" + Constants.ZENDANIX_PACKET_ID);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The views of the type in the tree under root, root first. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Taps the row or button among the views that shows the text, as a finger would. */
    public static void press(List<View> views, String text) {
        for (View v : views) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v.isClickable()) {
                    v.performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("not on the screen: " + text);
    }
}
