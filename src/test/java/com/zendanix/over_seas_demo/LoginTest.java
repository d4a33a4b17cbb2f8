package com.zendanix.over_seas_demo;

import static com.zendanix.over_seas_demo.DemoApp.find;
import static com.zendanix.over_seas_demo.DemoApp.resetSdk;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitLogin;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mobi.zendanix.integrate.dialog.AgreementDialog;
import mobi.zendanix.integrate.dialog.UserAgreementDialog;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.layout.ListItemView;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.AccountStorage;
import stubs.server.LocalServer;

/** Every way in from the demo's Login button, against the local server; then the refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LocalServer server;
    private MyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        resetSdk("InitErrorDialog", "LoginDialog", "AccountLoginDialog", "NewUserSignUpDialog", "GuestTipDialog",
                "UserAgreementDialog", "AgreementDialog", "BindingChoiceDialog");
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitToast("demo初始化成功");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The views of the top-most window, as a person sees them. */
    private static List<View> screen() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown()) {
                return find(windows.get(i), View.class).stream().filter(View::isShown).collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    /** Taps the row or button that shows the text. */
    private static void press(String text) {
        DemoApp.press(screen(), text);
    }

    private static List<EditText> fields() {
        return screen().stream().filter(v -> v instanceof EditText).map(v -> (EditText) v).collect(Collectors.toList());
    }

    /** The SDK's toast and the demo's onLoginFailed toast both show the message. */
    private static void waitFailed(String message) throws InterruptedException {
        waitFor(() -> countToasts(message) == 2);
    }

    private static int countToasts(String text) {
        int n = 0;
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            n += text.equals(String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text"))) ? 1 : 0;
        }
        return n;
    }

    private void addAccount(String name, String password) throws Exception {
        server.table("accounts").put(name, new JSONObject().put("LOGIN_ACCOUNT", name).put("PASSWORD", password)
                .put("LOGIN_TYPE_LIST", new JSONArray().put(1)));
    }

    private ShadowActivity.IntentForResult loginBy(String way) {
        activity.findViewById(com.zendanix.overseas.demo.R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        press(way);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** An account not yet bound to Facebook or Google gets the bind prompt first: "No" goes on. */
    private static void declineBind() throws InterruptedException {
        waitFor(() -> screenHas("Bind now"));
        press("No");
    }

    private int lastLoginType() {
        return activity.getSharedPreferences("ZendaNix", 0).getInt("last_login_type", 0);
    }

    @Test
    public void guestRegistersKeepsItsCredentialsAndLogsIn() throws Exception {
        loginBy("Guest");
        waitFor(() -> server.table("guests").size() == 1);
        String account = (String) server.table("guests").values().iterator().next();
        declineBind(); // a new guest is bound to neither Facebook nor Google
        waitLogin(account);
        JSONObject stored = (JSONObject) server.table("accounts").get(account);
        assertEquals(stored.getString("PASSWORD"), activity.getSharedPreferences("config", 0).getString("PW", ""));
        assertEquals(account, activity.getSharedPreferences("config", 0).getString("UN", ""));
        assertEquals(account, server.table("sessions").get(LoginSession.getInstance().getChannelSessionKey()));
        // after login: auto-login by type 4 (guest), the register and login logs and tracking sent, the float menu
        assertEquals("true", activity.getSharedPreferences("ZendaNix", 0).getString("auto_login", ""));
        assertEquals(4, lastLoginType());
        waitFor(() -> server.table("logs").values().toString().contains("\"logType\":\"reg\"")
                && server.table("logs").values().toString().contains("\"logType\":\"login\"")
                && server.table("tj_records").toString().contains("sdk_user_login"));
        assertTrue(GameMethod.getInstance().floatButton.isShown());
    }

    @Test
    public void signUpsVisitorButtonLogsInTheDevicesGuest() throws Exception {
        loginBy("Account");
        View visitor = null; // the last icon of the sign-up form
        for (View v : screen()) {
            visitor = v instanceof android.widget.Button ? v : visitor;
        }
        visitor.performClick();
        waitFor(() -> server.table("guests").size() == 1);
        declineBind();
        waitLogin((String) server.table("guests").values().iterator().next());
        assertEquals(4, lastLoginType());
    }

    @Test
    public void accountLoginPicksASavedAccountFromTheDropDown() throws Exception {
        addAccount("alice", "pw-alice");
        addAccount("bob", "pw-bob");
        AccountStorage.replaceAccounts(activity, List.of(new AccountInfo("carol", "pw-carol"), new AccountInfo("alice", "pw-alice"),
                new AccountInfo("bob", "pw-bob")));
        loginBy("Account");
        EditText account = fields().get(0);
        assertEquals("carol", account.getText().toString());
        long t = SystemClock.uptimeMillis();
        account.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, account.getWidth() - 1, 5, 0));
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) screen().stream().filter(v -> v instanceof ListView).findFirst().get();
        // the first row's delete, twice: the row's view then shows alice, and deletes her
        for (int i = 0; i < 2; i++) {
            ((ListItemView) list.getChildAt(0)).closeButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, AccountStorage.loadAccounts(activity).size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        press("Sign in");
        declineBind();
        waitLogin("bob");
        assertEquals(1, lastLoginType());
    }

    private static boolean screenHas(String text) {
        return screen().stream().anyMatch(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps the top bar's back icon (the first icon that takes a tap). */
    private static void back() {
        screen().stream().filter(v -> v instanceof android.widget.ImageView && v.isClickable()).findFirst().get().performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signUpRegistersTheFormsAccountAfterTheAgreementPages() throws Exception {
        loginBy("Account");
        press("User Agreement");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        back();
        press("Privacy Policy");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        back();
        String account = fields().get(0).getText().toString();
        String password = fields().get(1).getText().toString();
        assertTrue(account.startsWith("G"));
        press("Register");
        declineBind();
        waitLogin(account);
        assertEquals(password, ((JSONObject) server.table("accounts").get(account)).getString("PASSWORD"));
    }

    /** The sign-in app answers with the account the user picked; the server verifies it. */
    private void thirdParty(String way, Intent picked, String account, int type) throws Exception {
        shadowOf(activity).receiveResult(loginBy(way).intent, Activity.RESULT_OK, picked);
        declineBind();
        waitLogin(account);
        assertEquals(type, lastLoginType());
    }

    @Test
    public void googleAccountIsVerifiedByTheServer() throws Exception {
        thirdParty("Google", new Intent().putExtra("id", "g42").putExtra("id_token", "tok"), "gp_g42", 3);
    }

    @Test
    public void facebookAccountIsVerifiedByTheServer() throws Exception {
        thirdParty("Facebook", new Intent().putExtra("user_id", "f7").putExtra("access_token", "fbtok"), "fb_f7", 2);
    }

    @Test
    public void theNextLoginLogsInAgainByTheLastType() throws Exception {
        addAccount("dave", "pw-dave");
        AccountStorage.replaceAccounts(activity, List.of(new AccountInfo("dave", "pw-dave")));
        activity.getSharedPreferences("ZendaNix", 0).edit().putString("auto_login", "true").putInt("last_login_type", 1).commit();
        View login = activity.findViewById(com.zendanix.overseas.demo.R.id.login);
        login.performClick();
        declineBind();
        waitLogin("dave");
        // the bind prompt comes again until "Do not remind me for 7 days" (the box after the close icon) is ticked
        login.performClick();
        waitFor(() -> screenHas("Bind now"));
        screen().stream().filter(v -> v instanceof android.widget.ImageView && v.isClickable()).skip(1).findFirst().get().performClick();
        press("No");
        login.performClick();
        waitFor(() -> countToasts("demo登录成功 loginAccount = dave,包号：1001") == 3);
    }

    @Test
    public void refusalsEndInTheFailurePath() throws Exception {
        addAccount("carol", "right");
        AccountStorage.replaceAccounts(activity, List.of(new AccountInfo("carol", "wrong")));
        loginBy("Account");
        press("Sign in");
        waitFailed("Wrong password");
        fields().get(0).setText("nobody");
        press("Sign in");
        waitFailed("This account does not exist");
        fields().get(1).setText("");
        press("Sign in");
        assertTrue(ShadowToast.showedToast("The password cannot be empty"));
        assertTrue(server.table("sessions").isEmpty());
        // sign-up with an account that exists
        press("Register");
        fields().get(0).setText("carol");
        press("Register");
        waitFailed("This account already exists");
        // Google cancelled: the login fails; the choice's back key cancels
        ShadowActivity.IntentForResult google = loginBy("Google");
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        waitToast("Sign-in failed");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowToast.showedToast("demo登录取消"));
        assertTrue(!activity.getSharedPreferences("ZendaNix", 0).contains("last_login_type"));
    }
}
