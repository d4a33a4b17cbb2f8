/*
 * Shows a full-screen dialog, kept as one instance per activity, that asks a logged-in user
 * whether to bind their account now. A checkbox decides whether the current time is stored under
 * the "bundle"/"seventDayTime" key. Callers get the dialog through getInstance, set userInfo,
 * accountType, deviceInfo and the login listener, then show it. onCreate applies the locale,
 * configures the window and builds the views. Confirm routes by accountType to one of two binding
 * dialogs or straight to login success. No and close always report login success and request push
 * messages, and back does the same only when userInfo is set.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.message.MessageManager;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.RandomUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

/**
 * Every handler dismisses through the static instance field rather than through this, so it acts
 * on whatever dialog getInstance last built.
 */
public class BindingChoiceDialog extends Dialog {

    /**
     * Every button handler and onBackPressed call this without a null check, so it must be set
     * before the dialog is shown.
     */
    private GameSDKLoginListener loginListener;

    private ResourceLoader resourceHelper;
    /**
     * The last dialog built by getInstance. It is replaced whenever a different activity asks, so
     * it refers to the dialog of the most recent activity.
     */
    public static BindingChoiceDialog instance;
    protected SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private DeviceInfo deviceInfo;
    private int dialogState;

    /**
     * Starts false to match the unchecked image loaded in buildLayout, and flips on each tap of
     * checkBoxImage.
     */
    private boolean checked = false;

    private int dialogMode;

    /**
     * Handed to the listener on success; onBackPressed reports failure instead when this is null.
     */
    private UserInfo userInfo;

    /**
     * Routing key for the confirm button: 1 opens the account bind dialog, 2 opens the other bind
     * dialog with userInfo and deviceInfo, and any other value skips binding and reports login
     * success.
     */
    private int accountType = 1;
    private Activity activity;
    private ImageView checkBoxImage;


    private BindingChoiceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Reuses the cached dialog only when it was built for the same activity object, compared by
     * reference. Otherwise a new dialog replaces it, and values set on the old one, such as
     * userInfo or the listener, do not carry over.
     */
    public static BindingChoiceDialog getInstance(Activity activity) {

        if (instance == null || instance.activity != activity) {
            instance = new BindingChoiceDialog(activity);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before buildLayout so the StringResUtil lookups made there happen after the
        // activity's locale is applied.
        LocaleHelper.applyLocale(activity);

        // Window setup comes before the layout because Window.requestFeature must be called before
        // any content is added, or Android throws.
        configureWindow();
        buildLayout();
    }

    private void configureWindow() {

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces all existing window flags with FLAG_FULLSCREEN alone rather
        // than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Outside taps never close the dialog; the back key is handled by onBackPressed instead.
        setCanceledOnTouchOutside(false);
    }


    /**
     * Builds four rows and adds them, in this order, to the container from DialogLayoutFactory:
     * title with close icon, description, checkbox row, then the confirm and No buttons. The
     * listeners wired here and the back key are the only ways out of the dialog.
     */
    private void buildLayout() {
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);


        LinearLayout topLayout = new LinearLayout(activity);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setPadding(DensityUtil.dp(activity, 20), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 20),
                DensityUtil.dp(activity, 10));

        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topLayoutParams);


        TextView bindingTv = new TextView(activity);
        bindingTv.setText("Account Binding");
        // Zero width with weight 1 makes the title take all the width left after the 50dp close
        // icon.
        LinearLayout.LayoutParams bindingTvLayout = new LinearLayout.LayoutParams(DensityUtil.dp(activity, 0), LayoutParams.WRAP_CONTENT, 1);
        bindingTv.setLayoutParams(bindingTvLayout);
        bindingTv.setTextColor(Color.parseColor("#ec8d4d"));
        bindingTv.setTextSize(DensityUtil.dp(activity, 10));

        ImageView closeDialogBtn = new ImageView(activity);
        closeDialogBtn.setBackground(ResourceLoader.loadBitmapDrawable("close.png"));
        LinearLayout.LayoutParams closeDialogBtnParams = new LinearLayout.LayoutParams(DensityUtil.dp(activity, 50), DensityUtil.dp(activity, 50));
        closeDialogBtn.setLayoutParams(closeDialogBtnParams);

        topLayout.addView(bindingTv);
        topLayout.addView(closeDialogBtn);


        TextView describeTv = new TextView(activity);
        describeTv.setText(StringResUtil.getString(activity, "bundle_choose_title"));
        describeTv.setTextColor(Color.BLACK);
        describeTv.setTextSize(DensityUtil.dp(activity, 7));
        LinearLayout.LayoutParams describeTvLayout = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        describeTv.setPadding(DensityUtil.dp(activity, 20), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10));
        describeTv.setLayoutParams(describeTvLayout);

        LinearLayout seventDayLayout = new LinearLayout(activity);
        seventDayLayout.setOrientation(LinearLayout.HORIZONTAL);
        seventDayLayout.setPadding(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10));
        LinearLayout.LayoutParams seventDayLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seventDayLayout.setLayoutParams(seventDayLayoutParams);

        checkBoxImage = new ImageView(activity);
        checkBoxImage.setPadding(0, 0, 0, 0);
        // Starts with the unchecked image; checkClickListener swaps it for fankuan_2.png so the
        // picture mirrors the checked field.
        checkBoxImage.setBackground(ResourceLoader.loadBitmapDrawable("fankuan.png"));
        LinearLayout.LayoutParams seventDayImgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        seventDayImgParam.height = DensityUtil.dp(activity, 23);
        seventDayImgParam.width = DensityUtil.dp(activity, 23);
        checkBoxImage.setLayoutParams(seventDayImgParam);
        checkBoxImage.setOnClickListener(checkClickListener);

        TextView seventDayTv = new TextView(activity);
        seventDayTv.setText(StringResUtil.getString(activity, "bundle_choose_sevent_describe"));
        seventDayTv.setTextColor(Color.BLACK);
        seventDayLayout.addView(checkBoxImage);
        seventDayLayout.addView(seventDayTv);


        // A RelativeLayout lets the confirm button pin to the left edge and the No button to the
        // right edge of the same row.
        RelativeLayout twoBtnLayout = new RelativeLayout(activity);
        twoBtnLayout.setPadding(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10));
        RelativeLayout.LayoutParams twoBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        twoBtnLayout.setLayoutParams(twoBtnLayoutParams);

        Button bundingNowBtn = new Button(activity);
        bundingNowBtn.setText(StringResUtil.getString(activity, "bundle_choose_bundle_now_btn"));
        RelativeLayout.LayoutParams bundingNowBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(activity, 40));

        bundingNowBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        bundingNowBtn.setTextColor(Color.WHITE);
        bundingNowBtn.setPadding(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 10));
        bundingNowBtn.setTextSize(DensityUtil.dp(activity, 6));
        bundingNowBtn.setBackground(ResourceLoader.loadBitmapDrawable("bottom2.png"));
        bundingNowBtnParams.setMargins(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 0), DensityUtil.dp(activity, 0), DensityUtil.dp(activity, 0));
        bundingNowBtn.setLayoutParams(bundingNowBtnParams);

        Button cancelBtn = new Button(activity);
        cancelBtn.setText("No");
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setBackgroundColor(Color.GRAY);
        cancelBtn.setTextSize(DensityUtil.dp(activity, 6));
        RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp(activity, 40));
        cancelBtn.setPadding(DensityUtil.dp(activity, 20), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 20), DensityUtil.dp(activity, 10));
        cancelBtnParams.setMargins(DensityUtil.dp(activity, 0), DensityUtil.dp(activity, 0), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 0));
        cancelBtn.setLayoutParams(cancelBtnParams);
        // Adding the rule after setLayoutParams still takes effect, because the same params object
        // is changed before layout runs.
        cancelBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        cancelBtn.setOnClickListener(cancelClickListener);
        bundingNowBtn.setOnClickListener(confirmClickListener);
        closeDialogBtn.setOnClickListener(closeClickListener);

        twoBtnLayout.addView(bundingNowBtn);
        twoBtnLayout.addView(cancelBtn);


        llt1.addView(topLayout);
        llt1.addView(describeTv);
        llt1.addView(seventDayLayout);
        llt1.addView(twoBtnLayout);
    }

    /**
     * Toggles checked and swaps the image so the picture always matches the flag: fankuan.png for
     * false, fankuan_2.png for true.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checked) {
                checkBoxImage.setBackground(ResourceLoader.loadBitmapDrawable("fankuan.png"));
                checked = false;
            } else {
                checkBoxImage.setBackground(ResourceLoader.loadBitmapDrawable("fankuan_2.png"));
                checked = true;
            }
        }
    };

    /**
     * Stores the current time first only when the box is checked; the routing that follows is the
     * same either way. For example, with checked true and accountType 3, it saves the timestamp,
     * reports success with userInfo, requests push messages for its login account and dismisses,
     * all on the calling thread. Types 1 and 2 instead post the switch to the next dialog through
     * runOnUiThread.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checked) {// 七天提示

                // The value is System.currentTimeMillis, milliseconds since the epoch, saved as a
                // long in the "bundle" store.
                AccountStorage.saveLong(activity, "bundle", "seventDayTime", System.currentTimeMillis());
                if (accountType == 1) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.showAccountBindDialog(activity);
                            BindingChoiceDialog.instance.dismiss();
                        }
                    });

                } else if (accountType == 2) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.showMgAccountBindDialog(activity, userInfo, deviceInfo);
                            BindingChoiceDialog.instance.dismiss();
                        }
                    });


                } else {
                    // Non-binding path: the listener is told login succeeded, then push messages
                    // are fetched for the account, and the dialog closes last.
                    loginListener.onLoginSuccess(userInfo);
                    MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                    BindingChoiceDialog.instance.dismiss();
                }
            } else {// 不用七天提示
                if (accountType == 1) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.showAccountBindDialog(activity);
                            BindingChoiceDialog.instance.dismiss();
                        }
                    });

                } else if (accountType == 2) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.showMgAccountBindDialog(activity, userInfo, deviceInfo);
                            BindingChoiceDialog.instance.dismiss();
                        }
                    });


                } else {
                    loginListener.onLoginSuccess(userInfo);
                    MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                    BindingChoiceDialog.instance.dismiss();
                }
            }
        }
    };

    /**
     * Ignores accountType and always completes login. It saves the timestamp when checked, then
     * reports success, fetches push messages and dismisses, all inside runOnUiThread.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checked) {// 七天提示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountStorage.saveLong(activity, "bundle", "seventDayTime", System.currentTimeMillis());
                        loginListener.onLoginSuccess(userInfo);
                        MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                        BindingChoiceDialog.instance.dismiss();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginListener.onLoginSuccess(userInfo);
                        MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                        BindingChoiceDialog.instance.dismiss();
                    }
                });

            }

        }
    };

    /**
     * Same outcome as No, except the dialog is dismissed before the listener and the message fetch
     * run.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (checked) {// 七天提示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountStorage.saveLong(activity, "bundle", "seventDayTime", System.currentTimeMillis());
                        BindingChoiceDialog.instance.dismiss();
                        loginListener.onLoginSuccess(userInfo);
                        MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                    }
                });
            } else {// 不用七天提示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BindingChoiceDialog.instance.dismiss();
                        loginListener.onLoginSuccess(userInfo);
                        MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                    }
                });

            }


        }
    };

    /**
     * Does not call super, so the default cancel never happens and the dialog closes only through
     * the explicit dismiss. With userInfo set, it finishes login as No does but never saves the
     * timestamp; with null, it reports failure with code 1.
     */
    @Override
    public void onBackPressed() {

        if (userInfo != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLoginSuccess(userInfo);
                    MessageManager.getInstance().fetchPushMessages(userInfo.getLoginAccount());
                    BindingChoiceDialog.instance.dismiss();
                }
            });
        } else {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLoginFailed(1, "userinfo is null!");
                    BindingChoiceDialog.instance.dismiss();
                }
            });


        }
    }
    /**
     * Returns RandomUtil.randomDigits called with 8 and reads no dialog state.
     */
    public static String generateRandomString() {
        return RandomUtil.randomDigits(8);
    }


    /**
     * Uses one radius for all four corners; the eight-element array supplies the x and y radius of
     * each corner. When isFill is true the body is a solid color with no stroke; otherwise the
     * body is transparent and outlined by a stroke of stronkeWidth in color. For example, (10,
     * Color.RED, false, 2) gives a 2-pixel red outline with 10-pixel corners.
     */
    public GradientDrawable createRoundedBackground(int radius, int color,
                                                    boolean isFill, int stronkeWidth) {
        float radiusArray[] = new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius};
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radiusArray);
        gd.setColor(isFill ? color : Color.TRANSPARENT);
        gd.setStroke(isFill ? 0 : stronkeWidth, color);
        return gd;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the static instance for chaining, so the chain continues on whatever getInstance
     * last built.
     */
    public BindingChoiceDialog setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return instance;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Read only when confirm fires, so it can be changed any time before that tap.
     */
    public BindingChoiceDialog setAccountType(int accountType) {
        this.accountType = accountType;
        return instance;
    }

    public GameSDKLoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * Unlike the other setters, this returns nothing, so it ends a call chain.
     */
    public void setLoginListener(GameSDKLoginListener gameSDKLoginListener) {
        this.loginListener = gameSDKLoginListener;
    }


    /**
     * Used only on the accountType 2 route of the confirm button.
     */
    public BindingChoiceDialog setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }
}
