package com.zendanix.over_seas_demo;

import static com.zendanix.over_seas_demo.DemoApp.find;
import static com.zendanix.over_seas_demo.DemoApp.resetSdk;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.brivetor.android.sdk.BrivetorActivity;
import com.zendanix.overseas.demo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.zendanix.integrate.EventListenter.WebJSObject;
import mobi.zendanix.integrate.billing.google.BillingManager;
import mobi.zendanix.integrate.dialog.H5PayDialog;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.layout.PayMethodItemView;
import mobi.zendanix.integrate.loading.CustomProgressView;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import stubs.server.LocalServer;

/** The demo's pay buttons and the S2 payment channels, against the local server and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private LocalServer server;
    private ActivityController<MyActivity> controller;
    private MyActivity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        server.table("accounts").put("payer", new JSONObject().put("LOGIN_ACCOUNT", "payer"));
        resetSdk("InitErrorDialog", "PaymentDialog");
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        LoginSession.getInstance().setLoginAccount("payer");
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        DefaultGameMethod.getInstance().saveRoleInfo(activity, role);
        GameSDKPaymentListener demo = DefaultGameMethod.gameSDKPaymentListener;
        DefaultGameMethod.gameSDKPaymentListener = new GameSDKPaymentListener() {
            public void onPaySuccess() { results.add("success"); demo.onPaySuccess(); }
            public void onPayFailed(int code, String msg) { results.add("failed " + msg); demo.onPayFailed(code, msg); }
            public void onPayCancel() { results.add("cancel"); demo.onPayCancel(); }
        };
        waitFor(() -> BillingManager.getInstance().getBillingClient().isReady());
    }

    @After
    public void tearDown() throws Exception {
        BillingClient.testPaid = false;
        BillingManager.getInstance().queryPurchases(); // consumes what a test left owned
        ShadowLooper.idleMainLooper();
        LoginSession.getInstance().setLoginAccount("");
        server.stop();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Field field) {
        try {
            return field.get(DefaultGameMethod.getInstance());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a pay button as a person would, more than 3 s after the last one. */
    private void pay(int id) throws Exception {
        field(DefaultGameMethod.getInstance().getClass(), "lastPayClickTime").set(DefaultGameMethod.getInstance(), 0L);
        activity.findViewById(id).performClick();
    }

    /** Waits for the server's one order without running the main looper, where the app's answer waits. */
    private JSONObject onlyOrder() throws Exception {
        for (int i = 0; i < 200 && server.table("orders").isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, server.table("orders").size());
        return (JSONObject) server.table("orders").values().iterator().next();
    }

    private static boolean loading() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof CustomProgressView && view.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    @Test
    public void unpaidPayEndsInCancelOnceAndRefusesOveruseMissingRoleAndLogin() throws Exception {
        pay(R.id.pay1);
        assertTrue(loading());
        activity.findViewById(R.id.pay2).performClick(); // within 3 s
        waitFor(() -> results.size() == 1);
        assertEquals(Arrays.asList("cancel"), results);
        assertTrue(ShadowToast.showedToast("Too many attempts, please wait a moment"));
        assertTrue(ShadowToast.showedToast("demo支付取消"));
        assertFalse(loading());
        JSONObject order = onlyOrder();
        assertEquals("smtest3", order.getString("product_id"));
        assertFalse(order.getBoolean("paid"));

        DefaultGameMethod.getInstance().saveRoleInfo(activity, null);
        pay(R.id.pay1);
        waitToast("Please keep role information");

        LoginSession.getInstance().setLoginAccount("");
        pay(R.id.pay3);
        waitFor(() -> results.size() == 2);
        assertEquals("failed please log in first", results.get(1));
        assertEquals(2, server.table("orders").size());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReportedOnce() throws Exception {
        BillingClient.testPaid = true;
        pay(R.id.pay2);
        JSONObject order = onlyOrder();
        waitFor(() -> order.optBoolean("paid") && BillingManager.getInstance().getOwnedPurchases().isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("success"), results);
        assertEquals(1, order.getInt("verifies"));

        pay(R.id.pay1); // bought; its update waits on the main looper while the game drops its role
        for (int i = 0; i < 500 && BillingManager.getInstance().getOwnedPurchases().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        DefaultGameMethod.getInstance().saveRoleInfo(activity, null);
        waitFor(() -> server.table("orders").values().stream().allMatch(o -> ((JSONObject) o).optBoolean("paid")));
        assertEquals(2, server.table("orders").size());
    }

    @Test
    public void brivetorResultReachesTheDemosPaymentListener() throws Exception {
        Intent start = new Intent(activity, BrivetorActivity.class);
        Intent[] answers = {new Intent().putExtra("state", "paid"), new Intent().putExtra("state", "unpaid").putExtra("message", "not paid"), null};
        for (int i = 0; i < answers.length; i++) { // the UI's result code is RESULT_OK for a paid order only
            activity.startActivityForResult(start, BrivetorActivity.REQUEST_CODE);
            shadowOf(activity).receiveResult(start, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answers[i]);
        }
        waitFor(() -> results.size() == 3);
        assertEquals(Arrays.asList("success", "failed not paid", "cancel"), results);
        assertTrue(ShadowToast.showedToast("demo支付成功"));
    }

    /** The order's account no longer matches, so the server refuses the verify; returns the order. */
    private JSONObject payRefused() throws Exception {
        BillingClient.testPaid = true;
        pay(R.id.pay1);
        JSONObject order = onlyOrder(); // answered; the purchase waits for the main looper
        order.put("login_account", "someone else");
        Field flagS = field(DefaultGameMethod.class, "flagS"); // false again once the last refusal is handled
        waitFor(() -> order.optInt("verifies") == 3 && !(boolean) get(flagS));
        assertFalse(order.getBoolean("paid"));
        assertEquals(1, BillingManager.getInstance().getOwnedPurchases().size());
        order.put("login_account", "payer");
        return order;
    }

    @Test
    public void refusedVerifyIsRetriedUnconsumedAndRedeliveredOnResume() throws Exception {
        JSONObject order = payRefused();
        controller.pause().resume();
        waitFor(() -> order.optBoolean("paid") && BillingManager.getInstance().getOwnedPurchases().isEmpty());
        assertEquals(4, order.getInt("verifies"));
    }

    @Test
    public void alreadyOwnedItemRedeliversTheOwnedPurchase() throws Exception {
        JSONObject order = payRefused();
        pay(R.id.pay1);
        waitFor(() -> order.optBoolean("paid") && BillingManager.getInstance().getOwnedPurchases().isEmpty());
        assertEquals(2, server.table("orders").size());
    }

    private Dialog channels() {
        PayInfo info = new PayInfo();
        info.setChannelOrderId("smtest5");
        info.setTotalFee(1.99f);
        info.setCurrency(1);
        info.setCpOrderId("cp-1");
        ActivityNavigator.showPaymentChannelDialog(activity, info, Arrays.asList("k6", "k8", "k11", "k13"),
                DefaultGameMethod.gameSDKPaymentListener);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the channel row (0 Google, 1 PayPal, 2 MyCard, 3 Razer, 4 UPay) and confirms. */
    private void choose(Dialog dialog, int row) {
        List<PayMethodItemView> rows = find(dialog.getWindow().getDecorView(), PayMethodItemView.class);
        List<Button> buttons = find(dialog.getWindow().getDecorView(), Button.class);
        assertEquals(5, rows.size());
        rows.get(row).performClick();
        for (Button button : buttons) {
            button.performClick();
        }
    }

    private H5PayDialog payPage() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof H5PayDialog);
        return (H5PayDialog) ShadowDialog.getLatestDialog();
    }

    private static WebView webView(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), WebView.class).get(0);
    }

    @Test
    public void paymentChannelsOpenTheOrderPageWhoseNotifyAndBackKeyReport() throws Exception {
        choose(channels(), 3); // Razer
        H5PayDialog razer = payPage();
        JSONObject order = onlyOrder();
        assertEquals("razer", order.getString("channel"));
        String id = server.table("orders").keySet().iterator().next();
        WebView page = webView(razer);
        assertEquals(server.url() + "/payment/web_pay?payment_url=" + id, shadowOf(page).getLastLoadedUrl());
        // an intent link of the page opens no named activity, only what a browser may open
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "intent://pay#Intent;component=" + activity.getPackageName() + "/" + MyActivity.class.getName() + ";end");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        razer.onBackPressed(); // asks the server for the payment status: unpaid
        waitFor(() -> results.size() == 1);
        assertEquals("cancel", results.get(0));

        choose(channels(), 1); // PayPal
        H5PayDialog payPal = payPage();
        ((WebJSObject) shadowOf(webView(payPal)).getJavascriptInterface("over_seas_js_interface")).notify(1, 5, "declined");
        assertEquals("failed declined", results.get(1));
        assertFalse(payPal.isShowing());

        choose(channels(), 0); // Google goes to the Google flow
        waitFor(() -> results.size() == 3);
        assertEquals("cancel", results.get(2));
        assertEquals(3, server.table("orders").size());
    }
}
