package mobi.zendanix.integrate.message;

import static com.zendanix.over_seas_demo.DemoApp.find;
import static com.zendanix.over_seas_demo.DemoApp.texts;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miraro.chatbot.data.ElvaDbData;
import com.miraro.chatbot.db.model.Faq;
import com.miraro.chatbot.sdk.ELvaChatServiceSdk;
import com.miraro.chatbot.view.ChatServiceActivity;
import com.zendanix.over_seas_demo.DemoApp;
import com.zendanix.over_seas_demo.MyActivity;
import com.zendanix.overseas.demo.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.integrate.EventListenter.MessageNoticeListener;
import mobi.zendanix.integrate.dialog.CustomerServiceDialog;
import mobi.zendanix.integrate.dialog.GiftDialog;
import mobi.zendanix.integrate.dialog.InitErrorDialog;
import mobi.zendanix.integrate.dialog.LoginDialog;
import mobi.zendanix.integrate.dialog.MessageListDialog;
import mobi.zendanix.integrate.dialog.UrlPagerDialog;
import mobi.zendanix.integrate.dialog.WebViewDialog;
import mobi.zendanix.integrate.floatwindow.DualFloatWindow;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.ActivityNavigator;
import stubs.server.LocalServer;

/** The float menu's notice, push, gift and service jobs, and the chat SDK's FAQ popup. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuJobsTest {
    private LocalServer server;
    private MyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        InitErrorDialog.instance = null;
        LoginDialog.instance = null;
        MessageListDialog.instance = null;
        CustomerServiceDialog.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the demo and logs in as a guest from its login button; gives the account. */
    private String login() throws Exception {
        openLogin();
        return guest();
    }

    private String guest() throws Exception {
        press(LoginDialog.instance.getWindow().getDecorView(), "Guest");
        waitFor(() -> floatMenu().isShown());
        return DefaultGameMethod.getInstance().getLoginAccount();
    }

    private void openLogin() throws Exception {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitToast("demo初始化成功");
        activity.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static DualFloatWindow floatMenu() {
        return DefaultGameMethod.getInstance().floatButton;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks the row that shows the text, as a finger would. */
    private static void press(View root, String text) {
        DemoApp.press(find(root, View.class), text);
    }

    private static WebView webView(View view) {
        return find(view, WebView.class).get(0);
    }

    @Test
    public void faqPopupShowsTheFaqClosesAndOfflineRetries() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ELvaChatServiceSdk.init(host, "key", "faq.example", "app");
        new ElvaDbData().saveFaq(new Faq("7", "Refunds", "<p>Refund rules</p>"));
        new ElvaDbData().saveFaq(new Faq("8", "Remote", ""));
        ELvaChatServiceSdk.showFAQs();
        Activity chat = Robolectric.buildActivity(ChatServiceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        press(chat.getWindow().getDecorView(), "Refunds");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = popup.getContentView().findViewById(R.id.ab_bot_faq_web_main);
        assertEquals("<p>Refund rules</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        popup.getContentView().findViewById(R.id.ll_bot_faq_web_close).performClick();
        assertFalse(popup.isShowing());

        // a FAQ without a stored body comes from the chat backend: offline shows the retry panel
        ShadowConnectivityManager network = shadowOf(chat.getSystemService(ConnectivityManager.class));
        NetworkInfo online = chat.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        press(chat.getWindow().getDecorView(), "Remote");
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View offline = panel.findViewById(R.id.ll_bot_faq_web_net_err);
        assertEquals(View.VISIBLE, offline.getVisibility());
        panel.findViewById(R.id.tv_bot_faq_web_net_retry).performClick();
        assertEquals(chat.getString(R.string.ab_net_desc), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        panel.findViewById(R.id.tv_bot_faq_web_net_retry).performClick();
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals("https://faq.example/faq/8", shadowOf((WebView) panel.findViewById(R.id.ab_bot_faq_web_main)).getLastLoadedUrl());
    }

    @Test
    public void noticesCountAfterLoginAndOpeningOneMarksItReadOnTheServer() throws Exception {
        server.table("notices").put("1", "{\"title\":\"Maintenance\",\"url\":\"https://news.example/1\"}");
        server.table("notices").put("2", "{\"title\":\"Event\",\"url\":\"https://news.example/2\"}");
        String account = login();
        waitFor(() -> floatMenu().getNoticeCount() == 2);

        press(activity.getWindow().getDecorView(), "Notices");
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageListDialog);
        press(dialog(), "Maintenance");
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        assertEquals("https://news.example/1", shadowOf(webView(dialog())).getLastLoadedUrl());
        assertEquals(1, floatMenu().getNoticeCount());
        Dialog detail = ShadowDialog.getLatestDialog();
        ActivityNavigator.dismissMessageNoticeDetailDialog(activity);
        assertFalse(detail.isShowing());
        waitFor(() -> server.table("notice_reads").containsKey(account + "/1"));

        // the next fetch counts from the server's read marks
        floatMenu().updateNoticeCount(0);
        MessageManager.getInstance().fetchNoticeMessages(account);
        waitFor(() -> floatMenu().getNoticeCount() == 1);

        // an answer that closes and opens the menu before it is first shown leaves it open once shown
        DualFloatWindow early = new DualFloatWindow(activity, 0, 500, null);
        early.collapseMenu();
        early.expandMenu();
        early.show();
        assertTrue(early.isMenuShowing());
    }

    @Test
    public void ballBadgeFollowsBothCountsAndTheShakeListenerEndsWithTheActivity() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        SensorManager sensors = host.get().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        DualFloatWindow window = new DualFloatWindow(host.get(), 0, 500, null);
        window.show();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        window.updateServiceCount(2).updateNoticeCount(0);
        assertTrue(shown(window, "2"));
        window.updateServiceCount(0).updateNoticeCount(3);
        assertTrue(shown(window, "3"));
        host.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private static boolean shown(View root, String text) {
        return find(root, TextView.class).stream().anyMatch(v -> v.isShown() && text.contentEquals(v.getText()));
    }

    @Test
    public void noticeRequestThatKeepsFailingIsReportedAfterThreeRetriesEachTime() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server.handle("/game_center/opt_msg", request -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        List<String> failures = new CopyOnWriteArrayList<>();
        MessageManager.getInstance().setNoticeListener(new MessageNoticeListener() {
            public void success(MessageNoticeBean bean) {
            }

            public void fail(String msg) {
                failures.add(msg);
            }
        });
        for (int round = 1; round <= 2; round++) {
            MessageManager.getInstance().fetchNoticeMessages("acc");
            int rounds = round;
            waitFor(() -> failures.size() == rounds);
            assertEquals(4 * round, asked.get());
        }
    }

    @Test
    public void pushMessagesAfterLoginArePagedAndNoneShowsNothing() throws Exception {
        server.table("push").put("1", "https://push.example/a");
        server.table("push").put("2", "https://push.example/b");
        AccountStorage.saveLong(RuntimeEnvironment.getApplication(), "bundle", "seventDayTime", System.currentTimeMillis());
        String account = login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UrlPagerDialog);
        Dialog pager = ShadowDialog.getLatestDialog();
        assertEquals("https://push.example/a", shadowOf(webView(dialog())).getLastLoadedUrl());
        press(dialog(), ">>");
        assertTrue(texts(dialog()).contains("2/2"));
        assertEquals("https://push.example/b", shadowOf(webView(dialog())).getLastLoadedUrl());

        ActivityNavigator.dismissMessagePushDialog(activity);
        assertFalse(pager.isShowing());
        server.table("push").clear();
        AccountStorage.saveString(activity, "push", "push_date", "");
        MessageManager.getInstance().fetchPushMessages(account);
        waitFor(() -> !AccountStorage.getString(activity, "push", "push_date").isEmpty());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == pager);
    }

    @Test
    public void giftPageGetsAccountAndSessionOnItsOwnOriginOnly() throws Exception {
        String account = login();
        press(activity.getWindow().getDecorView(), "Gifts");
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof GiftDialog);
        WebView page = webView(dialog());
        assertEquals("https://api.portal.example/gift/index.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // loads from now on reach the page client
        page.loadUrl(shadowOf(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        GiftDialog.JSObject bridge = (GiftDialog.JSObject) shadowOf(page).getJavascriptInterface("gift_sdk_bridge");
        JSONObject user = new JSONObject(bridge.getUserInfo());
        assertEquals(account, user.getString("login_account"));
        assertEquals(account, server.table("sessions").get(user.getString("session_id")));

        page.loadUrl("https://elsewhere.example/");
        ShadowLooper.idleMainLooper();
        assertEquals("{}", bridge.getUserInfo());

        // a certificate error asks the player; continue lets the load go on
        boolean[] proceeded = {false};
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(proceeded[0]);
        ActivityNavigator.dismissGiftDialog(activity);
        assertFalse(gift.isShowing());
    }

    @Test
    public void serviceEntryOpensTheChatSdkAndAgentMessagesCountOnTheMenu() throws Exception {
        openLogin();
        find(dialog(), ImageView.class).stream().filter(View::isClickable).findFirst().get().performClick(); // the login dialog's "?"
        ShadowLooper.idleMainLooper();
        press(dialog(), "Chat with us");
        Intent guest = shadowOf(activity).getNextStartedActivity();
        assertTrue(guest.getStringExtra("account").startsWith("游客"));
        assertEquals("zendanix", guest.getStringExtra("area_id"));
        ShadowDialog.getLatestDialog().dismiss();

        String account = guest();
        press(activity.getWindow().getDecorView(), "Service");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerServiceDialog);
        press(dialog(), "FAQ");
        assertEquals(ChatServiceActivity.MODE_FAQ, shadowOf(activity).getNextStartedActivity().getStringExtra(ChatServiceActivity.EXTRA_MODE));

        ELvaChatServiceSdk.receiveAgentMessage();
        waitFor(() -> floatMenu().getServiceCount() == 1);
        press(dialog(), "Chat with us");
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatServiceActivity.MODE_CONVERSATION, chat.getStringExtra(ChatServiceActivity.EXTRA_MODE));
        assertEquals(account, chat.getStringExtra("account"));
        assertEquals(0, floatMenu().getServiceCount());
    }
}
