package org.cocos2dx.cpp;

import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.obsanix.sdkmjoywrapper.MJOYSdkWrapperForJava;
import com.obsanix.util.ApkUpdate;
import com.u8.sdk.ZendaNixOverSeas.U8ImplZendaNixSDKApplication;
import com.u8.sdk.xiaomisdkimpl.ReYunStatistics;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.zendanix.integrate.dialog.LoginDialog;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;
import stubs.server.LocalServer;

/** The game app's Lua entries (MJOYSdkWrapperForJava, AppActivity, ApkUpdate) as the Lua layer calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = U8ImplZendaNixSDKApplication.class)
public class GameAppTest {
    private LocalServer server;
    private AppActivity activity;
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        Cocos2dxLuaJavaBridge.luaCalls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Keeps what the SDK sends to a path the test plays the server of. */
    private void record(String path) {
        server.handle(path, request -> {
            sent.put(path, request.json());
            return "{\"code\":1,\"message\":\"recorded\"}";
        });
    }

    @Test
    public void loginOpensTheSdkLoginAndHandsItsResultAndTheLogoutToLua() throws Exception {
        MJOYSdkWrapperForJava.login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // the SDK ends a login by telling the listener the plug-in registered
        DefaultGameMethod.gameSDKLoginListener.onLoginSuccess(new UserInfo("G123", "4", "S-1", 1));
        JSONObject login = new JSONObject(Cocos2dxLuaJavaBridge.luaCalls.get(0).substring("onLoginResult ".length()));
        assertEquals("G123", login.getString("userID"));
        assertEquals("S-1", login.getString("token"));
        assertEquals(1, login.getInt("u8sdk_channel_id"));
        assertEquals("1", MJOYSdkWrapperForJava.getOpid());

        MJOYSdkWrapperForJava.logout();
        waitFor(() -> Cocos2dxLuaJavaBridge.luaCalls.contains("onLogout "));
    }

    @Test
    public void payTakesTheU8OrderToGameMethodPay() throws Exception {
        record("/payment/google/get_order_id");
        MJOYSdkWrapperForJava.u8Pay("{\"ItemID\":\"gem_60\",\"Money\":\"1\",\"SID\":\"7\",\"CharID\":\"R9\",\"CharName\":\"Hero\","
                + "\"CharLevel\":\"12\",\"UserID\":\"u_G123\",\"GameID\":\"5\",\"sdkProductId\":\"com.game.gem60\"}");
        waitFor(() -> sent.containsKey("/payment/google/get_order_id"));
        JSONObject order = (JSONObject) server.table("u8_orders").values().iterator().next();
        assertEquals("5|u_G123|R9|Hero", order.getJSONObject("data").getString("extra_data"));
        assertEquals("G123", order.getJSONObject("out_data").getString("uid"));
        JSONObject google = sent.get("/payment/google/get_order_id");
        assertEquals(server.table("u8_orders").keySet().iterator().next(), google.getString("cp_order_id"));
        assertEquals("0.99", google.getString("total_fee"));
        assertEquals("com.game.gem60", google.getString("product_id"));
        assertEquals(7, google.getInt("game_server_id"));
        assertEquals("R9", google.getString("role_id"));
    }

    @Test
    public void roleReportsGoByCallType() throws Exception {
        AppActivity.submitRoleInfo("{\"callType\":\"levelUp\",\"roleid\":\"R9\",\"rolename\":\"Hero\",\"rolelevel\":\"13\",\"zoneid\":\"7\",\"zonename\":\"S7\"}");
        assertEquals("13", GameMethod.getInstance().roleInfo.getLevel());
        assertEquals("7", GameMethod.getInstance().roleInfo.getAreaId());
        AppActivity.submitRoleInfo("{\"callType\":\"TickEvent\",\"adjustToken\":\"tick01\"}");
        assertTrue(Adjust.trackedEvents.contains("tick01"));
        record("/game_center/share_config");
        AppActivity.submitRoleInfo("{\"callType\":\"facebookShare\"}");
        waitFor(() -> sent.containsKey("/game_center/share_config"));
    }

    @Test
    public void roleInfoWithoutALevelUpTimeIsTaken() {
        // createRole and enterServer carry no roleLevelUpTime
        ReYunStatistics.getInstance().doSdkGetUserInfoByCP("{\"callType\":\"createRole\",\"roleid\":\"R9\",\"rolelevel\":\"1\"}");
    }

    @Test
    public void backOffersTheWayOutOfTheGame() {
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, exit.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void deviceIdStaysAcrossStarts() {
        String id = MJOYSdkWrapperForJava.getDeviceUUID();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(!id.isEmpty());
        assertEquals(id, MJOYSdkWrapperForJava.getDeviceUUID());
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        ApkUpdate.GoToDownloadNew("https://cdn.game.example/update/game-update.apk");
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] got = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals(new String((byte[]) server.table("files").get("game-update.apk")), new String(got));
    }

    @Test
    public void updateThatCannotBeDownloadedClosesItsDialogAndSaysSo() throws Exception {
        ApkUpdate.GoToDownloadNew("https://cdn.game.example/update/missing.apk");
        waitFor(() -> ShadowToast.getLatestToast() != null || Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
