/*
 * Static entry points that open and close the SDK's dialogs for a host Activity. Show methods wrap
 * their work in a Runnable passed to runOnUiThread, so callers on any thread can use them; Android
 * runs it at once when already on the UI thread. Most dialogs are fetched through a getInstance
 * call keyed on the activity, and sometimes on extra arguments, then filled through setters before
 * show. Each dismiss method repeats that same lookup; a dialog built anew on each show is kept in a
 * field, which its dismiss method closes. Some dismiss methods call dismiss directly
 * on the caller's thread instead of posting, so they act immediately on whatever thread invokes
 * them.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;

import java.util.List;

import mobi.zendanix.integrate.dialog.AccountBindDialog;
import mobi.zendanix.integrate.dialog.AccountDialog;
import mobi.zendanix.integrate.dialog.AgreementDialog;
import mobi.zendanix.integrate.dialog.BindAccountDialog;
import mobi.zendanix.integrate.dialog.BindingChoiceDialog;
import mobi.zendanix.integrate.dialog.BundleEmailVerifyDialog;
import mobi.zendanix.integrate.dialog.BundleSuccessDialog;
import mobi.zendanix.integrate.dialog.ChangePasswordDialog;
import mobi.zendanix.integrate.dialog.ComingSoonDialog;
import mobi.zendanix.integrate.dialog.CustomerServiceDialog;
import mobi.zendanix.integrate.dialog.EmailBindingDialog;
import mobi.zendanix.integrate.dialog.EmailPasswordDialog;
import mobi.zendanix.integrate.dialog.GiftDialog;
import mobi.zendanix.integrate.dialog.InitErrorDialog;
import mobi.zendanix.integrate.dialog.LoginDialog;
import mobi.zendanix.integrate.dialog.AccountLoginDialog;
import mobi.zendanix.integrate.dialog.MessageListDialog;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog;
import mobi.zendanix.integrate.dialog.PasswordResetSuccessDialog;
import mobi.zendanix.integrate.dialog.PaymentDialog;
import mobi.zendanix.integrate.dialog.ResetPasswordCodeDialog;
import mobi.zendanix.integrate.dialog.ResetPasswordDialog;
import mobi.zendanix.integrate.dialog.RetrievePasswordDialog;
import mobi.zendanix.integrate.dialog.UrlPagerDialog;
import mobi.zendanix.integrate.dialog.UserAgreementDialog;
import mobi.zendanix.integrate.dialog.WebViewDialog;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;

/**
 * 负责各个对话框的显示与关闭
 * 
 */
public class ActivityNavigator {

    private static UrlPagerDialog messagePushDialog;
    private static GiftDialog giftDialog;
    private static WebViewDialog messageNoticeDetailDialog;

    /**
     * 显示找回密码界面
     *
     * @param activity
     * @param stateFather
     */
    public static void showRetrievePasswordDialog(final Activity activity,
            final int stateFather) {
        // Lookup, configuration and show happen together inside the posted Runnable, so they never
        // run on the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stateFather value is part of the lookup, so dismissRetrievePasswordDialog must
                // pass the same value as its type argument.
                RetrievePasswordDialog getBackPasswordDialog = RetrievePasswordDialog
                        .getInstance(activity, stateFather);
                getBackPasswordDialog.show();
            }
        });
    }

    /**
     * 关闭找回密码界面
     *
     * @param activity
     */
    public static void dismissRetrievePasswordDialog(final Activity activity,
            final int type) {

        // Runs on the caller's thread, not through runOnUiThread.
        RetrievePasswordDialog getBackPasswordDialog = RetrievePasswordDialog
                .getInstance(activity, type);
        getBackPasswordDialog.dismiss();
    }

    /**
     * 开启邮箱绑定页面
     *
     * @param activity
     */
    public static void showBindEmailDialog(final Activity activity,
            final String userNameCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmailBindingDialog bundleEmailDialog = EmailBindingDialog
                        .getInstance(activity);
                // The user name code is set before show, so the dialog has it when it appears.
                bundleEmailDialog.setUserNameCode(userNameCode);
                bundleEmailDialog.show();
            }
        });
    }

    /**
     * 关闭邮箱绑定页面
     *
     * @param activity
     */
    public static void dismissBindEmailDialog(Activity activity) {
        EmailBindingDialog bundleEmailDialog = EmailBindingDialog
                .getInstance(activity);
        bundleEmailDialog.dismiss();
    }

    /**
     * 账号存在，输入密码
     *
     * @param activity
     * @param username
     */
    public static void showAccountVerifyDialog(final Activity activity,
            final String username) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The setter returns the dialog, which lets the name be set and the dialog shown
                // in one chained call before it becomes visible.
                EmailPasswordDialog.getInstance(activity)
                        .setUserNameCode(username).show();
            }
        });
    }

    public static void dismissAccountVerifyDialog(final Activity activity) {
        // Unlike several other dismiss methods here, this one posts to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmailPasswordDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 选择渠道界面
     */
    public static void showChannelDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the channel and sign-up dialogs call LocaleHelper.applyLocale before fetching
                // the dialog, and always inside the UI-thread Runnable.
                LocaleHelper.applyLocale(activity);
                AccountLoginDialog channelDialog = AccountLoginDialog.getInstance(activity);
                channelDialog.show();
            }
        });
    }

    /**
     * 关闭渠道选择界面
     *
     * @param activity
     */
    public static void dismissChannelDialog(final Activity activity) {
        // Dismisses directly on the calling thread.
        AccountLoginDialog channelDialog = AccountLoginDialog.getInstance(activity);
        channelDialog.dismiss();
    }

    /**
     * 关闭任意显示的界面
     *
     * @param activity
     */
    public static void dismissAnyPopup(final Activity activity) {
        // Checks three dialogs in a fixed order and closes only the first one found showing. If
        // both AccountLoginDialog and LoginDialog are up, only AccountLoginDialog is closed, and nothing is
        // posted to the UI thread.
        if (AccountLoginDialog.getInstance(activity).isShowing()) {
            AccountLoginDialog.getInstance(activity).dismiss();
        } else if (NewUserSignUpDialog.getInstance(activity).isShowing()) {
            NewUserSignUpDialog.getInstance(activity).dismiss();
        } else if (LoginDialog.getInstance(activity).isShowing()) {
            LoginDialog.getInstance(activity).dismiss();
        }
    }

    /**
     * 显示修改密码界面
     *
     * @param activity
     */
    public static void showChangePasswordDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChangePasswordDialog changePasswordDialog = ChangePasswordDialog
                        .getInstance(activity);
                changePasswordDialog.show();
            }
        });
    }

    /**
     * 关闭修改密码界面
     *
     * @param activity
     */
    public static void dismissChangePasswordDialog(Activity activity) {
        // Called directly, not through runOnUiThread.
        ChangePasswordDialog changePasswordDialog = ChangePasswordDialog
                .getInstance(activity);
        changePasswordDialog.dismiss();
    }

    /**
     * 显示用户协议界面
     *
     * @param activity
     */
    public static void showUserAgreementDialog(final Activity activity) {
        // Posts lookup and show to the UI thread, like the other show methods.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserAgreementDialog userAgreementDialog = UserAgreementDialog
                        .getInstance(activity);
                userAgreementDialog.show();
            }
        });
    }

    /**
     * 关闭用户协议界面
     *
     * @param activity
     */
    public static void dismissUserAgreementDialog(final Activity activity) {
        // Dismisses on the calling thread.
        UserAgreementDialog userAgreementDialog = UserAgreementDialog
                .getInstance(activity);
        userAgreementDialog.dismiss();
    }

    /**
     * 显示协议界面
     *
     * @param activity
     */
    public static void showAgreementDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementDialog agreementDialog = AgreementDialog
                        .getInstance(activity);
                agreementDialog.show();
            }
        });
    }

    /**
     * 关闭协议界面
     *
     * @param activity
     */
    public static void dismissAgreementDialog(final Activity activity) {
        // Dismisses on the calling thread.
        AgreementDialog agreementDialog = AgreementDialog.getInstance(activity);
        agreementDialog.dismiss();
    }

    /**
     * 显示免费注册界面
     *
     * @param activity
     */
    public static void showSignUpDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same prepare-then-fetch order as showChannelDialog.
                LocaleHelper.applyLocale(activity);
                NewUserSignUpDialog signUpDialog = NewUserSignUpDialog
                        .getInstance(activity);
                signUpDialog.show();
            }
        });
    }

    /**
     * 关闭免费注册界面
     *
     * @param activity
     */
    public static void dismissSignUpDialog(final Activity activity) {
        // Dismisses on the calling thread.
        NewUserSignUpDialog signUpDialog = NewUserSignUpDialog
                .getInstance(activity);
        signUpDialog.dismiss();
    }

    /**
     * Has no paired dismiss method here. The payment dialog is filled with order data, listener
     * and method list before it is shown.
     */
    public static void showPaymentChannelDialog(final Activity activity,
            final PayInfo payInfo, final List<String> payMethod,
            final GameSDKPaymentListener gameSDKPaymentListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pay info is set on one getInstance result, while the listener and methods
                // are set on a second lookup. All three are applied before show.
                PaymentDialog.getInstance(activity).setPayInfo(payInfo);
                PaymentDialog payChannelSelectDialog = PaymentDialog
                        .getInstance(activity);
                payChannelSelectDialog
                        .setPaymentListener(gameSDKPaymentListener);
                // The list of payment methods is handed over as given, with no copy or null check
                // here.
                payChannelSelectDialog.setPayMethods(payMethod);
                payChannelSelectDialog.show();
            }
        });
    }

    /**
     * 显示账号绑定界面
     *
     * @param activity
     */
    public static void showAccountBindDialog(final Activity activity) {
        // The account bind dialog is shown first and then registered with SessionManager.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountBindDialog messageAccountBindDialog = AccountBindDialog
                        .getInstance(activity);
                messageAccountBindDialog.show();
                // Only this method, showMgAccountBindDialog and showAccountBindingSuccessDialog
                // register their dialog with SessionManager after showing it.
                SessionManager.getInstance().addDialog(messageAccountBindDialog);
            }
        });
    }

    /**
     * 关闭账号绑定界面
     *
     * @param activity
     */
    public static void dismissAccountBindDialog(final Activity activity) {
        // This dismiss is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountBindDialog mgAccountBindDialog = AccountBindDialog
                        .getInstance(activity);
                mgAccountBindDialog.dismiss();
            }
        });
    }

    /**
     * 显示账号绑定信息界面
     *
     * @param activity
     */
    public static void showMgAccountBindDialog(final Activity activity,
            final UserInfo userInfo, final DeviceInfo deviceInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindAccountDialog messageMgAccountBindDialog = BindAccountDialog
                        .getInstance(activity);
                // User and device info are both set before show so the dialog can display them.
                messageMgAccountBindDialog.setUserInfo(userInfo);
                messageMgAccountBindDialog.setDeviceInfo(deviceInfo);
                messageMgAccountBindDialog.show();
                // Registered with SessionManager right after show, as with the other binding
                // dialogs.
                SessionManager.getInstance().addDialog(messageMgAccountBindDialog);
            }
        });
    }

    /**
     * 关闭设备已绑定其他账号信息界面
     *
     * @param activity
     */
    public static void dismissMgAccountBindDialog(final Activity activity) {
        // Posted to the UI thread, like the show call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindAccountDialog messageMgAccountBindDialog = BindAccountDialog
                        .getInstance(activity);
                messageMgAccountBindDialog.dismiss();
            }
        });
    }

    /**
     * 显示已绑定账号信息界面
     *
     * @param activity
     */
    public static void showAccountBindingSuccessDialog(final Activity activity,
            final int type, final UserInfo userInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BundleSuccessDialog messageAccountBindingSuccessDialog = BundleSuccessDialog
                        .getInstance(activity);
                // The login type passed as type is set along with the user info before the dialog
                // appears.
                messageAccountBindingSuccessDialog.setLoginType(type);
                messageAccountBindingSuccessDialog.setUserInfo(userInfo);
                messageAccountBindingSuccessDialog.show();
                // Registered with SessionManager after show.
                SessionManager.getInstance().addDialog(messageAccountBindingSuccessDialog);
            }
        });
    }

    /**
     * 显示登陆界面
     *
     * @param activity
     */
    public static void showLoginChooseDialog(final Activity activity) {
        // Posts the login dialog's show to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginDialog loginChooseDialog = LoginDialog
                        .getInstance(activity);
                loginChooseDialog.show();
            }
        });
    }

    /**
     * 关闭登陆界面
     *
     * @param activity
     */
    public static void dismissLoginChooseDialog(Activity activity) {
        // Dismisses directly on the calling thread.
        LoginDialog loginChooseDialog = LoginDialog.getInstance(activity);
        loginChooseDialog.dismiss();
    }

    /**
     * 用户选择游戏账号界面
     *
     * @param activity
     */
    public static void showBindingChoiceDialog(final Activity activity,
            final UserInfo userInfo, final DeviceInfo deviceInfo, final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Chained setters fill user, device and account type on the same dialog before
                // show.
                BindingChoiceDialog.getInstance(activity).setUserInfo(userInfo)
                        .setDeviceInfo(deviceInfo).setAccountType(type).show();
            }
        });
    }

    /**
     * 重置密码界面
     *
     * @param activity
     */
    public static void showResetPasswordDialog(final Activity activity,
            final String email) {
        // Logged on the calling thread before the show is posted.
        DebugLog.log("open ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The email is part of the lookup, so dismissResetPasswordDialog must receive the
                // same email.
                ResetPasswordCodeDialog.getInstance(activity, email).show();
            }
        });
    }

    /**
     * 重置密码关闭密码界面
     *
     * @param activity
     */
    public static void dismissResetPasswordDialog(final Activity activity,
            final String email) {
        // Logged on the calling thread before the dismiss is posted.
        DebugLog.log("close ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeats the show-side lookup with the given email.
                ResetPasswordCodeDialog.getInstance(activity, email).dismiss();
            }
        });
    }

    /**
     * 重置密码界面
     *
     * @param activity
     */
    public static void showResetPasswordWithCodeDialog(
            final Activity activity, final String email, final String code) {
        // Logged before the UI work is posted.
        DebugLog.log("open ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Email and code are both passed to getInstance, not set afterwards.
                ResetPasswordDialog.getInstance(activity, email, code).show();
            }
        });
    }

    /**
     * 重置密码关闭界面
     *
     * @param activity
     */
    public static void dismissResetPasswordWithCodeDialog(
            final Activity activity, final String email) {
        // Logged before the dismiss is posted.
        DebugLog.log("close ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dismiss lookup passes the email with an empty code, since no code argument
                // is taken here.
                ResetPasswordDialog.getInstance(activity, email, "").dismiss();
            }
        });
    }

    /**
     * 重置密码成功界面
     *
     * @param activity
     */
    public static void showPasswordResetSuccessDialog(final Activity activity) {
        // Logged on the calling thread before posting.
        DebugLog.log("open ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PasswordResetSuccessDialog.getInstance(activity).show();
            }
        });
    }

    /**
     * 重置密码成功关闭界面
     *
     * @param activity
     */
    public static void dismissPasswordResetSuccessDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close ResetPasswordDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PasswordResetSuccessDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 信息推送界面
     *
     * @param activity
     */
    public static void showMessagePushDialog(final Activity activity,
            final List<String> urls) {
        // Logged before the dialog is built on the UI thread.
        DebugLog.log("open MessagePushDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new UrlPagerDialog is built on every call instead of using getInstance. It is
                // given the URL list and shown.
                messagePushDialog = new UrlPagerDialog(activity).setUrls(urls);
                messagePushDialog.show();
            }
        });
    }

    /**
     * 信息推送关闭界面
     *
     * @param activity
     */
    public static void dismissMessagePushDialog(final Activity activity) {
        DebugLog.log("close MessagePushDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messagePushDialog != null) {
                    messagePushDialog.dismiss();
                    messagePushDialog = null;
                }
            }
        });
    }

    /**
     * 账号提示界面
     *
     * @param activity
     */
    public static void showAccountDialog(final Activity activity,
            final String account, final int type) {
        // Logged before the show is posted.
        DebugLog.log("open AccountDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Account and account type are set through chained setters before show.
                AccountDialog.getInstance(activity).setAccount(account)
                        .setAccountType(type).show();
            }
        });
    }

    /**
     * 账号提示关闭界面
     *
     * @param activity
     */
    public static void dismissAccountDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close AccountDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 即将推出界面
     *
     * @param activity
     */
    public static void showNotOpenDialog(final Activity activity,
            final String dialogTitle) {
        // Logged before the show is posted.
        DebugLog.log("open NotOpenDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title is set before show so it appears when the dialog opens.
                ComingSoonDialog.getInstance(activity)
                        .setDialogTitle(dialogTitle).show();
            }
        });
    }

    /**
     * 即将推出关闭界面
     *
     * @param activity
     */
    public static void dismissNotOpenDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close NotOpenDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ComingSoonDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 消息通知关闭界面
     *
     * @param activity
     */
    public static void dismissMessageNoticeDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close MessageNoticeDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageListDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 消息通知界面
     *
     * @param activity
     */
    public static void showMessageNoticeDialog(final Activity activity,
            final MessageNoticeBean messageNoticeBean) {
        // Logged before the show is posted.
        DebugLog.log("open MessageNoticeDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The notice bean is set through the chained setter before the list dialog is
                // shown.
                MessageListDialog.getInstance(activity)
                        .setNotice(messageNoticeBean).show();
            }
        });
    }

    /**
     * 帮助页面关闭界面
     *
     * @param activity
     */
    public static void dismissMessageNoticeDetailDialog(
            final Activity activity) {
        DebugLog.log("close MessageNoticeDetailDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageNoticeDetailDialog != null) {
                    messageNoticeDetailDialog.dismiss();
                    messageNoticeDetailDialog = null;
                }
            }
        });
    }

    /**
     * 礼包界面
     *
     * @param activity
     */
    public static void showGiftDialog(final Activity activity, final String url) {
        // Logged before the dialog is built on the UI thread.
        DebugLog.log("open GiftDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new GiftDialog is built on each call, and init receives the URL before show.
                giftDialog = new GiftDialog(activity).init(url);
                giftDialog.show();
            }
        });
    }

    /**
     * 礼包关闭界面
     *
     * @param activity
     */
    public static void dismissGiftDialog(final Activity activity) {
        DebugLog.log("close GiftDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (giftDialog != null) {
                    giftDialog.dismiss();
                    giftDialog = null;
                }
            }
        });
    }

    /**
     * 帮助页面
     *
     * @param activity
     */
    public static void showMessageNoticeDetailDialog(final Activity activity,
            final String url) {
        // Logged before the dialog is built on the UI thread.
        DebugLog.log("open MessageNoticeDetailDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new WebViewDialog is created per call and given the URL before show.
                messageNoticeDetailDialog = new WebViewDialog(activity).setUrl(url);
                messageNoticeDetailDialog.show();
            }
        });
    }

    /**
     * 客服界面
     *
     * @param activity
     */
    public static void showServiceDialog(final Activity activity,
            final String account, final String areaId) {
        // Logged before the show is posted.
        DebugLog.log("open ServiceDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Account and area id are set through chained setters before the dialog appears.
                CustomerServiceDialog.getInstance(activity).setAccount(account)
                        .setAreaId(areaId).show();
            }
        });
    }

    /**
     * 客服关闭界面
     *
     * @param activity
     */
    public static void dismissServiceDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close ServiceDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomerServiceDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 绑定邮箱验证界面
     *
     * @param activity
     */
    public static void showBundleEmailVerifyDialog(final Activity activity,
            final String account, final String email) {
        // Logged before the show is posted.
        DebugLog.log("open BundleEmailVerifyDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows BundleEmailVerifyDialog, filled with account and email through chained
                // setters.
                BundleEmailVerifyDialog.getInstance(activity).setAccount(account)
                        .setEmail(email).show();
            }
        });
    }

    /**
     * 绑定邮箱验证关闭界面
     *
     * @param activity
     */
    public static void dismissBundleEmailVerifyDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close BundleEmailVerifyDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BundleEmailVerifyDialog.getInstance(activity).dismiss();
            }
        });
    }

    /**
     * 显示初始化界面
     *
     * @param activity
     */
    public static void showInitDialog(final Activity activity) {
        // Logged before the show is posted.
        DebugLog.log("open InitDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows InitErrorDialog, looked up by activity only.
                InitErrorDialog.getInstance(activity).show();
            }
        });
    }

    /**
     * 关闭初始化界面
     *
     * @param activity
     */
    public static void dismissInitDialog(final Activity activity) {
        // Logged before the dismiss is posted.
        DebugLog.log("close InitDialog");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitErrorDialog.getInstance(activity).dismiss();
            }
        });
    }
}
