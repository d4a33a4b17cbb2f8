package mobi.zendanix.tj;

import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mobi.zendanix.integrate.support.TrackingEvents;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppInfoUtil;
import mobi.zendanix.tj.crash.CrashHandler;
import mobi.zendanix.tj.util.ErrorLogger;
import mobi.zendanix.tj.util.MyThreadPool;
import mobi.zendanix.tj.util.SdkUserActionPool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import stubs.server.LocalServer;
import stubs.server.TjEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    private LocalServer server;
    private Context context;
    private static final String INIT = "/api/sdk_data/init";

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** What DefaultGameMethod does when a device is activated. */
    private void start() {
        TrackingEvents.trackActive(context, 7, 9, 1000L, "1.8.5");
        TrackingEvents.trackWrongUploadNow(context);
    }

    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        MyThreadPool.execute(done::countDown);
        SdkUserActionPool.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    /** The data of the records with this key that the statistics server has received. */
    private List<JSONObject> sent(String path, String key) throws Exception {
        drain();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : TjEndpoints.records(server, "tj_records", path)) {
            if (key.equals(record.getString("key"))) found.add(record.getJSONObject("data"));
        }
        return found;
    }

    @Test
    public void eventsGoToTheEndpointOfTheirUrlType() throws Exception {
        start();
        TrackingEvents.trackPageOnclick(context, "login", 3, 7, 9, "acc", 1000L, "1.8.5", "core");
        assertEquals(7, sent(INIT, "sdk_active").get(0).getInt("game_id"));
        List<JSONObject> clicks = sent("/api/sdk_data/clicks", "sdk_onclick");
        assertEquals(1, clicks.size());
        assertEquals("login", clicks.get(0).getString("page"));
    }

    @Test
    public void errorsWaitForUploadNowAndStayUntilAnUploadSucceeds() throws Exception {
        start();
        TrackingEvents.trackErrorEvent(context, "1", "bad password", 7, 9, 1000L, "1.8.5", "core");
        assertTrue(sent(INIT, "sdk_wrong").isEmpty());
        String url = server.url();
        server.stop();
        System.setProperty(LocalServer.SERVER_PROPERTY, url);
        TrackingEvents.trackWrongUploadNow(context);
        drain();

        server = LocalServer.start();
        TrackingEvents.trackWrongUploadNow(context);
        List<JSONObject> errors = sent(INIT, "sdk_wrong");
        assertEquals(1, errors.size());
        assertEquals("1", errors.get(0).getString("error_type"));
        TrackingEvents.trackWrongUploadNow(context);
        assertEquals(1, sent(INIT, "sdk_wrong").size());
    }

    @Test
    public void crashIsRecordedAndSentOnTheNextStart() throws Exception {
        Throwable[] previous = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous[0] = e);
        start();
        start(); // the activity is created again
        NumberFormatException crash = new NumberFormatException("For input string: \"ttttttt\"");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, previous[0]);
        assertTrue(sent(INIT, "sdk_wrong").isEmpty());

        start();
        JSONObject sent = sent(INIT, "sdk_wrong").get(0);
        assertEquals("4", sent.getString("error_type"));
        assertTrue(sent.getString("error_content").contains("ttttttt"));
    }

    @Test
    public void installReferrerIsLogged() throws Exception {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=google&utm_medium=cpc");
        context.sendBroadcast(referrer);
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> logs = TjEndpoints.records(server, "install_logs", "/log/install");
        waitFor(() -> !logs.isEmpty());
        assertEquals("google", logs.get(0).getString("utm_source"));
        assertEquals(1, logs.get(0).getInt("platform"));
        // the broadcast was kept open for the upload, and is finished once it is answered
        ShadowBroadcastReceiver receiver = shadowOf(shadowOf((Application) context).getReceiversForIntent(referrer).get(0));
        assertTrue(receiver.wentAsync());
        waitFor(() -> Shadow.<ShadowBroadcastPendingResult>extract(receiver.getOriginalPendingResult()).getFuture().isDone());
    }

    @Test
    public void errorLoggerLogsWithoutThrowing() {
        assertEquals("", ErrorLogger.logError());
    }

    @Test
    public void appInfoIsReadWithTheChannelFromMetaData() {
        Bundle meta = new Bundle();
        meta.putInt("CHANNEL_ID", 12);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        AppInfo info = AppInfoUtil.getAppInfo(context);
        assertEquals("com.zendanix.overseas.demo", info.getPackageName());
        assertEquals("1.0", info.getVersion());
        assertEquals("12", info.getChannelId());
    }
}
