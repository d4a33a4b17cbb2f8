/*
 * Shows a full-screen prompt titled from "account_safety_tip", with a start-binding button, a
 * top-right close icon and a checkbox drawn as an image beside the "no_more_tip" text. The
 * checkbox value lives in the static rememberState. It is reset to 1 each time the layout is
 * built, flipped between 1 and 0 by taps, and readable by other code through getRememberState.
 * Start binding reads the saved account and password from the "config" preferences and hands them
 * to the FacebookLoginListener, or sends an error code when both are empty. Closing while the
 * state is 0 stores the current date under "guest" through AccountStorage. getInstance caches one
 * instance per Activity.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.DateUtil;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.LocaleHelper;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class FacebookLoginDialog extends Dialog {

    private Activity activity;

    ImageView rememberCheckBox;
    /**
     * Shared by all instances and read statically. A value of 1 goes with the fankuan.png image
     * and 0 with the fankuan_2.png image.
     */
    public static int rememberState = 0;
    ResourceLoader imageLoader;

    String savedAccount;
    String savedPassword;
    private mobi.zendanix.integrate.EventListenter.FacebookLoginListener facebookListener;
    private mobi.zendanix.integrate.EventListenter.CompleteListener customServiceListener;

    Button facebookBindButton;
    int dialogWidth;
    int dialogHeight;

    /**
     * Protected cache of the last instance. getInstance replaces it whenever a different Activity
     * asks.
     */
    protected static FacebookLoginDialog instance;

    public static int getRememberState(){
        return rememberState;
    }
    //切换勾选框图标和状态值
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two-state toggle: 0 becomes 1 and shows fankuan.png, and 1 becomes 0 and shows
            // fankuan_2.png. Any other value is left as it is and the image does not change.
            if (rememberState == 0) {
                rememberCheckBox.setBackground(ResourceLoader
                        .loadBitmapDrawable("fankuan.png"));
                rememberState = 1;
            } else if (rememberState == 1) {
                rememberCheckBox.setBackground(ResourceLoader
                        .loadBitmapDrawable("fankuan_2.png"));
                rememberState = 0;
            }

        }
    };


    //关闭按钮：状态值为0时先保存日期，再关闭弹窗
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only when the state is 0 is the date from DateUtil.getCurrentDate saved under the
            // "guest" key before closing. When it is 1, the dialog just closes.
            if (rememberState == 0) {
                AccountStorage.saveBindDate(activity, "guest",DateUtil.getCurrentDate());
                Log.d("TAG","saveData1(activity, guest, DayUtil.getDatePresent()");
            }

            dismiss();

        }
    };

    //开始绑定按钮
    private View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateUtil.getCurrentDate();
            // Code 2 selects the branch that sends the saved credentials, rather than the empty
            // Guest sent for code 1.
            notifyLoginState(2);
        }
    };

    public static FacebookLoginDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FacebookLoginDialog(activity);
        }
        return instance;
    }

    private FacebookLoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initWindow and initLayout, so any locale it applies is already in place when
        // initLayout looks up its strings.
        LocaleHelper.applyLocale(activity);
        initWindow();
        initLayout();

    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void initLayout() {
        //初始化勾选框状态值
        rememberState = 1;

        //整体背景布局创建
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(activity, this);

        //顶部标题布局创建
        RelativeLayout topBar = new RelativeLayout(activity);
        topBar.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams topViewLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topViewLp.weight = 1;
        topViewLp.setMargins(0, 0, 0, 50);
        topViewLp.gravity = Gravity.CENTER;
        topViewLp.height = DensityUtil.dpToPx(activity, 10);
        topViewLp.width = DensityUtil.dpToPx(activity, 180);

        if (Constants.SCREENT_ORIENT ==Configuration.ORIENTATION_LANDSCAPE) {
            topViewLp.height = DensityUtil.dpToPx(activity, 30);
        }else {
            topViewLp.height = DensityUtil.dpToPx(activity, 50);
        }

        //顶部标题创建
        TextView titleText = new TextView(activity);
        titleText.setText(StringResUtil.getString(activity, "account_safety_tip"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#ee934d"));
        titleText.setTextSize(25);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The top margin of 40 is in raw pixels, while the height and width are dp-converted.
        titleTextParams.setMargins(0, 40, 0, 0);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleTextParams.height = DensityUtil.dpToPx(activity, 40);
        titleTextParams.width = DensityUtil.dpToPx(activity, 250);
        titleText.setLayoutParams(titleTextParams);

        //屏幕右上方关闭按钮
        final ImageView textViewBack = new ImageView(activity);
        textViewBack.setBackground(ResourceLoader
                .loadBitmapDrawable("X.png"));
        RelativeLayout.LayoutParams textViewBackParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the close icon, 65x65 dp, to the top-right corner of topBar, above the centred
        // title.
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textViewBackParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textViewBackParam.height = DensityUtil.dpToPx(activity, 65);
        textViewBackParam.width = DensityUtil.dpToPx(activity, 65);
        textViewBack.setLayoutParams(textViewBackParam);

        topBar.addView(titleText);
        topBar.addView(textViewBack);

        LinearLayout input = new LinearLayout(activity);
        // The side padding of 40 is in raw pixels, not dp.
        input.setPadding(40, 0, 40, 0);
        //垂直放置
        input.setOrientation(LinearLayout.VERTICAL);
        //设置间距
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //面板高度、宽度
        inputParams.weight = 8;
        inputParams.gravity = Gravity.CENTER;
        // The panel is fixed at 330 dp wide and 630 dp tall whatever the screen size, overriding
        // the WRAP_CONTENT values passed to the constructor.
        inputParams.height = DensityUtil.dpToPx(activity, 630);
        inputParams.width = DensityUtil.dpToPx(activity, 330);

        //创建绑定facebook控件 Facebook图案和文字显示linearLayout布局
        LinearLayout facebookLayout = new LinearLayout(activity);
        //水平放置
        facebookLayout.setOrientation(LinearLayout.HORIZONTAL);
        //设置间距
        LinearLayout.LayoutParams facebookLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        facebookLayoutParams.setMargins(0, DensityUtil.dpToPx(activity, 40),
                0, 10);
        facebookLayoutParams.weight=1;
        facebookLayoutParams.height = DensityUtil.dpToPx(activity, 60);
        facebookLayout.setLayoutParams(facebookLayoutParams);

        //Facebook图案样式
        ImageView facebookImageView = new ImageView(activity);
        facebookImageView.setBackground(ResourceLoader
                .loadBitmapDrawable("quanquan.png"));
        LinearLayout.LayoutParams facebookImageViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        facebookImageViewParams.height = DensityUtil.dpToPx(activity, 25);
        facebookImageViewParams.width = DensityUtil.dpToPx(activity, 25);
        facebookImageView.setLayoutParams(facebookImageViewParams);

        //Facebook 自定义文字样式
        TextView facebookOfficialtextView = new TextView(activity);
        facebookOfficialtextView.setTextSize(16);
        facebookOfficialtextView.setText(StringResUtil.getString(activity, "binding_tip"));
        facebookOfficialtextView.setTextColor(Color.parseColor("#868686"));
        LinearLayout.LayoutParams facebookOfficialtextViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        facebookOfficialtextViewParams.setMargins(15, 0, 0, 0);
        facebookOfficialtextView.setLayoutParams(facebookOfficialtextViewParams);

        //加入到LinearLayout
        facebookLayout.addView(facebookImageView);
        facebookLayout.addView(facebookOfficialtextView);


        facebookBindButton = new Button(activity);
        facebookBindButton.setPadding(3, 3, 3, 3);
        LinearLayout.LayoutParams facebookBindButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are 3 dp on the left and 40 dp on top, with none on the right or bottom.
        facebookBindButtonParams.setMargins(
                DensityUtil.dpToPx(activity, 3),
                DensityUtil.dpToPx(activity, 40), 0, 0);
        facebookBindButtonParams.height = DensityUtil.dpToPx(activity, 40);
        facebookBindButtonParams.weight=1;
        // Replaces the 3 px padding set when the button was created, leaving 35 dp on the left and
        // 0 on the other sides.
        facebookBindButton.setPadding(DensityUtil.dpToPx(activity, 35), 0, 0, 0);
        facebookBindButton.setLayoutParams(facebookBindButtonParams);
        facebookBindButton.setText(StringResUtil.getString(activity, "start_binding"));
        facebookBindButton.setTextSize(16);
        facebookBindButton.setTextColor(Color.parseColor("#ffffff"));
        facebookBindButton.setBackground(ResourceLoader
                .loadBitmapDrawable("binding_fb_bg.png"));
        facebookBindButton.setAllCaps(false);

        //checkbox布局
        LinearLayout rememberMe = new LinearLayout(activity);
        LinearLayout.LayoutParams rememberMeParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rememberMeParam.setMargins(0, 30, 0, 0);
        rememberMeParam.weight=1;
        rememberMeParam.height = DensityUtil.dpToPx(activity, 30);
        rememberMeParam.width = DensityUtil.dpToPx(activity, 500);
        rememberMe.setLayoutParams(rememberMeParam);

        //放入checkbox控件

        rememberCheckBox = new ImageView(activity);
        rememberCheckBox.setPadding(0, 0, 0, 0);

        // This starting image matches the rememberState of 1 set at the top of initLayout.
        // checkClickListener keeps the image and the state in step afterwards.
        rememberCheckBox.setBackground(ResourceLoader
                .loadBitmapDrawable("fankuan.png"));

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imgParam.setMargins(0, 0, 0, 0);
        imgParam.height = DensityUtil.dpToPx(activity, 25);
        imgParam.width = DensityUtil.dpToPx(activity, 25);
        rememberCheckBox.setLayoutParams(imgParam);

        //放入提示文字控件
        TextView rememberme = new TextView(activity);
        rememberme.setText(StringResUtil.getString(activity, "no_more_tip"));
        rememberme.setTextColor(Color.parseColor("#858585"));
        rememberme.setTextSize(15);


        LinearLayout.LayoutParams remembermeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        remembermeParam.rightMargin = 10;
        remembermeParam.height = DensityUtil.dpToPx(activity, 20);
        remembermeParam.width = DensityUtil.dpToPx(activity, 500);
        rememberme.setLayoutParams(remembermeParam);

        //checkBox的图标和文本添加到布局
        rememberMe.addView(rememberCheckBox);
        rememberMe.addView(rememberme);


        //各个控件添加至窗口布局中
        input.addView(facebookLayout);
        input.addView(facebookBindButton);
        input.addView(rememberMe);

        //顶部布局、内容布局依次放入大LinearLayout布局中
        llt1.addView(topBar);
        llt1.addView(input);

        //关闭按钮点击事件监听
        textViewBack.setOnClickListener(closeClickListener);

        //绑定按钮点击事件监听
        facebookBindButton.setOnClickListener(bindClickListener);

        // The box and its label share one listener, so tapping the text toggles the state just
        // like tapping the box.
        rememberCheckBox.setOnClickListener(checkClickListener);
        rememberme.setOnClickListener(checkClickListener);
    }

    public void setFacebookListener(mobi.zendanix.integrate.EventListenter.FacebookLoginListener facebookLoginListenter) {
        facebookListener=facebookLoginListenter;
    }
    /**
     * Reloads the credentials on each call, then returns early if no FacebookLoginListener is set.
     * bindOn 1 logs in with an empty Guest. bindOn 2 sends onWrongSend(1) when both saved values
     * are empty strings and otherwise sends them in a Guest; other values do nothing. For example,
     * UN="" with PW="x" still goes to onFacebookLogin, because only both being empty counts as
     * missing.
     */
    public void notifyLoginState(int bindOn) {
        loadSavedCredentials();
        if(null==facebookListener)
        {
            return ;
        }
        if(bindOn ==1){
            facebookListener.onFacebookLogin(new Guest("",""));
        }else if(bindOn ==2){

            if(savedAccount.equals("")&&savedPassword.equals("")){
                facebookListener.onWrongSend(1);

            }else {
                facebookListener.onFacebookLogin(new Guest(savedAccount,savedPassword));

            }
        }


    }
    public void setCustomServiceListener(mobi.zendanix.integrate.EventListenter.CompleteListener customServiceListenter) {
        customServiceListener=customServiceListenter;
    }
    /**
     * Does nothing when no CompleteListener is set; otherwise it makes exactly one onComplete
     * call.
     */
    public void notifyCustomService() {
        if(null==customServiceListener)
        {
            return ;
        }
        customServiceListener.onComplete();


    }

    /**
     * Like the close button, this saves only when rememberState is 0, but it stores the date under
     * the "time" key instead of "guest".
     */
    public void saveTime(){

        if (rememberState == 0) {
            String time = DateUtil.getCurrentDate();
            AccountStorage.saveBindDate(activity, "time",time);
        }
    }

    /**
     * Reads the same "config" preferences and "UN"/"PW" keys as AccountBindDialog. Missing keys
     * give empty strings, which notifyLoginState treats as no saved account.
     */
    public void loadSavedCredentials() {
        SharedPreferences config = activity.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        savedAccount = config.getString("UN", "");
        savedPassword = config.getString("PW", "");

    }

}
