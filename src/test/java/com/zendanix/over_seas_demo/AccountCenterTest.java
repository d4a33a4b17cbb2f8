package com.zendanix.over_seas_demo;

import static com.zendanix.over_seas_demo.DemoApp.resetSdk;
import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitLogin;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.zendanix.overseas.demo.R;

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
import java.util.Map;

import mobi.zendanix.integrate.dialog.BindingChoiceDialog;
import mobi.zendanix.integrate.dialog.BundleSuccessDialog;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.PrefsHelper;
import stubs.server.AccountCenterEndpoints;
import stubs.server.AccountEndpoints;
import stubs.server.LocalServer;

/** The account side of the float menu (issue 7), from the demo's login on, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
    private LocalServer server;
    private Map<String, Object> accounts;
    private MyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        accounts = server.table("accounts");
        // The SDK's singletons hold the activity and context of the test before: start as a new process does.
        resetSdk("LoginDialog", "AccountLoginDialog", "NewUserSignUpDialog", "InitErrorDialog", "AccountDialog", "AccountBindDialog",
                "BindAccountDialog", "BindingChoiceDialog", "BundleSuccessDialog", "ChangePasswordDialog", "EmailBindingDialog",
                "EmailPasswordDialog", "BundleEmailVerifyDialog", "ResetPasswordCodeDialog", "RetrievePasswordDialog", "ResetPasswordDialog",
                "PasswordResetSuccessDialog", "CustomerServiceDialog");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the demo with the account saved for auto-login (type 1) or a Facebook auto-login (2). */
    private void start(String account, String password, int loginType, boolean remindBinding) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (password != null) {
            accounts.put(account, new JSONObject().put("LOGIN_ACCOUNT", account).put("PASSWORD", password).put("EMAIL", "")
                    .put("LOGIN_TYPE_LIST", new JSONArray().put(1)));
            List<AccountInfo> saved = new ArrayList<>();
            saved.add(new AccountInfo(account, password));
            AccountStorage.replaceAccounts(context, saved);
        }
        PrefsHelper.create(context).putString("auto_login", loginType == 0 ? "false" : "true");
        PrefsHelper.create(context).putInt("last_login_type", loginType);
        AccountStorage.saveLong(context, "bundle", "seventDayTime", remindBinding ? 0 : System.currentTimeMillis());
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitToast("demo初始化成功");
        activity.findViewById(R.id.login).performClick();
    }

    private void login(String account, String password) throws Exception {
        start(account, password, 1, false);
        waitLogin(account);
    }

    private static TextView find(String text) {
        return find(text, false);
    }

    /** The top-most shown view that shows the text (or, for an edit field, has it as hint). */
    private static TextView find(String text, boolean hint) {
        List<View> windows = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                windows.add(root);
            }
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            TextView found = find(windows.get(i), text, hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(View root, String text, boolean hint) {
        for (TextView view : DemoApp.find(root, TextView.class)) {
            if (view.isShown() && text.equals(String.valueOf(hint ? view instanceof EditText ? view.getHint() : null : view.getText()))) {
                return view;
            }
        }
        return null;
    }

    /** Presses the row or button that shows the text, as a person would. */
    private static void press(String text) throws InterruptedException {
        waitFor(() -> find(text) != null);
        View view = find(text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(String hint, String value) throws InterruptedException {
        waitFor(() -> find(hint, true) != null);
        find(hint, true).setText(value);
    }

    private void openAccountCentre() throws InterruptedException {
        // the notices' answer after login closes and opens the menu again: open it until it stays open
        waitFor(() -> {
            DefaultGameMethod.getInstance().floatButton.expandMenu();
            return find("Account") != null;
        });
        press("Account");
        waitFor(() -> find("Log out") != null);
    }

    /** Answers the sign-in that the SDK started (Facebook or Google) with the given extras. */
    private void answerSignIn(String... extras) throws InterruptedException {
        ShadowActivity shadow = shadowOf((Activity) activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent data = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    private String mailedCode(String email) {
        return ((JSONObject) server.table("mails").get(email)).optString("code");
    }

    @Test
    public void floatMenuOpensTheAccountCentreAfterLoginAndLogoutHidesIt() throws Exception {
        login("owner1", "pw1");
        assertEquals(View.VISIBLE, DefaultGameMethod.getInstance().floatButton.getVisibility());
        openAccountCentre();
        assertNotNull(find("owner1"));
        press("Log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("demo登出成功");
        assertEquals(View.GONE, DefaultGameMethod.getInstance().floatButton.getVisibility());
    }

    @Test
    public void changePasswordRefusesAWrongOldOrUnequalNewOneThenChangesItAndLogsOut() throws Exception {
        login("owner2", "pw1");
        openAccountCentre();
        press("Password");
        type("Old password", "wrong");
        type("New password", "pw2");
        type("Confirm new password", "pw2");
        press("Submit");
        waitToast("Wrong old password");
        type("Old password", "pw1");
        type("Confirm new password", "pw3");
        press("Submit");
        waitToast("The two passwords do not match");
        type("Confirm new password", "pw2");
        press("Submit");
        waitToast("demo登出成功");
        assertEquals("pw2", ((JSONObject) accounts.get("owner2")).getString("PASSWORD"));
    }

    @Test
    public void emailBindingChecksThePasswordAndBindsOnlyWithTheMailedCode() throws Exception {
        login("owner3", "pw1");
        openAccountCentre();
        press("Email");
        server.handle("/muser/login", request -> {
            throw new IllegalStateException("down");
        });
        type("Password", "pw1");
        assertEquals(129, find("Password", true).getInputType()); // a masked password
        press("Submit");
        waitToast("Network unavailable, please try again"); // a failed check ends the wait
        assertTrue(find("Loading...") == null);
        AccountEndpoints.install(server);
        press("Submit");
        type("Email", "owner3@example.com");
        server.handle("/api/bind_email_send", request -> "<html>Bad gateway</html>");
        press("Submit");
        waitFor(() -> find("Loading...") == null); // an unreadable answer ends the wait too
        AccountCenterEndpoints.install(server);
        press("Submit");
        type("Verification code", "000000");
        press("Submit");
        waitToast("Wrong code");
        type("Verification code", mailedCode("owner3@example.com"));
        press("Submit");
        waitToast("The email is bound");
        assertEquals("owner3@example.com", ((JSONObject) accounts.get("owner3")).getString("EMAIL"));
        waitFor(() -> find("Log out") != null);
        assertTrue(DefaultGameMethod.getInstance().isEmailBind);
    }

    @Test
    public void ownAccountBindsFacebookFromTheAccountCentre() throws Exception {
        login("owner4", "pw1");
        openAccountCentre();
        press("Account binding");
        press("Bind with Facebook");
        server.handle("/muser/account_binding", request -> "<html>Bad gateway</html>");
        answerSignIn("user_id", "fb404", "access_token", "token");
        waitToast("网络出现了错误"); // an answer that is no JSON is a failure
        AccountCenterEndpoints.install(server);
        press("Bind with Facebook");
        answerSignIn("user_id", "fb404", "access_token", "token");
        waitFor(() -> find("Bound") != null);
        assertEquals("owner4", server.table("openids").get("1:fb404"));
        assertTrue(DefaultGameMethod.getInstance().isBind);
    }

    @Test
    public void aNewGuestIsPromptedToBindAndBindsGoogleFromTheAccountCentre() throws Exception {
        start("", null, 0, true);
        press("Guest");
        press("No"); // the bind prompt
        waitFor(() -> server.table("guests").size() == 1);
        String guest = (String) server.table("guests").values().iterator().next();
        waitLogin(guest);
        openAccountCentre();
        assertNotNull(find("Bind"));
        press("Account binding");
        press("Bind with Google");
        answerSignIn("id", "g808", "id_token", "token");
        waitFor(() -> find("Bound") != null);
        assertEquals(guest, server.table("openids").get("3:g808"));
    }

    @Test
    public void facebookLoginBindsAnOwnAccountThatThenLogsIn() throws Exception {
        start("", null, 2, false);
        answerSignIn("user_id", "fb505", "access_token", "token");
        waitLogin("fb_fb505");
        openAccountCentre();
        press("Account binding");
        assertTrue(find("Username", true).getText().toString().startsWith("G")); // the generated account is offered
        type("Username", "own505");
        type("Password", "pw5");
        press("Submit");
        waitFor(() -> find("Bound") != null);
        assertEquals("pw5", ((JSONObject) accounts.get("own505")).getString("PASSWORD"));
        assertTrue(accounts.get("own505") == accounts.get("fb_fb505"));
    }

    @Test
    public void bindPromptAfterLoginBindsGoogleThenReportsTheLogin() throws Exception {
        start("owner6", "pw1", 1, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindingChoiceDialog);
        press("Bind now");
        press("Bind with Google");
        answerSignIn("id", "g606", "id_token", "token");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BundleSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!ShadowToast.getTextOfLatestToast().startsWith("demo登录成功"));
        ShadowDialog.getLatestDialog().onBackPressed();
        waitLogin("owner6");
        assertEquals("owner6", server.table("openids").get("3:g606"));
    }

    /** The activity whose window the latest dialog is on. */
    private static Context owner() {
        return ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext();
    }

    @Test
    public void aNewActivityAfterTheFirstFinishedGetsTheLoginAndAccountDialogsOnItsOwnWindow() throws Exception {
        start("owner8", "pw1", 0, false);
        activity.finish();
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.login).performClick();
        assertEquals(activity, owner());
        press("Account");
        assertEquals(activity, owner());
        press("Sign in");
        waitLogin("owner8");
        openAccountCentre();
        assertEquals(activity, owner());
    }

    @Test
    public void passwordResetByMailedCodeFromLoginThenOnlyTheNewPasswordLogsIn() throws Exception {
        start("owner7", "old7", 0, false);
        ((JSONObject) accounts.get("owner7")).put("EMAIL", "owner7@example.com");
        press("Account");
        press("Forgot password?");
        type("Account", "owner7");
        press("Submit");
        type("Verification code", "000000");
        press("Submit");
        waitToast("Wrong code");
        type("Verification code", mailedCode("owner7@example.com"));
        press("Submit");
        type("New password", "new7");
        assertEquals(129, find("New password", true).getInputType());
        type("Confirm password", "other");
        press("Submit");
        waitToast("The two passwords do not match");
        type("Confirm password", "new7");
        press("Submit");
        press("Sign in");
        type("Account", "owner7");
        type("Password", "old7");
        press("Sign in");
        waitToast("Wrong password");
        type("Password", "new7");
        press("Sign in");
        waitLogin("owner7");
    }
}
