package com.zendanix.over_seas_demo;

import static com.zendanix.over_seas_demo.DemoApp.find;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.zendanix.overseas.demo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import mobi.zendanix.integrate.dialog.InitErrorDialog;
import mobi.zendanix.integrate.dialog.LoginDialog;
import stubs.server.LocalServer;

/** The demo app's jobs, through MyActivity as the app joins them, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    private LocalServer server;
    private MyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        InitErrorDialog.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startInitialisesTheSdkAndShowsItsVersion() throws Exception {
        start();
        waitToast("demo初始化成功");
        assertEquals("海外SDK版本：1.8.5", ((TextView) activity.findViewById(R.id.tv_sdk)).getText().toString());
    }

    @Test
    public void initFailureShowsTheErrorDialogWhoseRetryInitialises() throws Exception {
        String down = server.url();
        server.stop();
        System.setProperty("zendanix.server", down); // nothing listens there now
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InitErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        server = LocalServer.start();
        // the retry button is the dialog's only button
        find(error.getWindow().getDecorView(), Button.class).get(0).performClick();
        waitToast("demo初始化成功");
        ShadowLooper.idleMainLooper();
        assertTrue(!error.isShowing());
    }

    @Test
    public void logoutReportsSuccessAndTheDemoAsksForLoginAgain() throws Exception {
        start();
        click(R.id.logout);
        waitToast("demo登出成功");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitAsksFirstThenCancelsOrExits() throws Exception {
        start();
        click(R.id.exit);
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitToast("cancel");
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameLogsReachTheServer() throws Exception {
        start();
        for (int id : new int[]{R.id.sdk_log_1, R.id.sdk_log_2, R.id.sdk_log_3, R.id.sdk_log_4, R.id.sdk_log_5, R.id.sdk_log_6}) {
            click(id);
        }
        waitFor(() -> server.table("logs").size() == 6);
        Set<String> types = new HashSet<>();
        for (Object log : server.table("logs").values()) {
            types.add(((JSONObject) log).optString("logType"));
        }
        assertEquals(Set.of("create_role", "payment", "add_game_coin", "del_game_coin", "greenhand", "game_init"), types);
    }

    @Test
    public void clientIdAdjustEventAndRewardedAd() throws Exception {
        start();
        click(R.id.advert_id);
        assertEquals("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", ShadowToast.getTextOfLatestToast());
        click(R.id.adver_send);
        assertTrue(Adjust.trackedEvents.contains("z9g0pv"));
        click(R.id.advert_fb);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("发放奖励");
    }
}
