/*
 * Builds and runs a full-screen payment dialog made entirely in code: it shows the order amount,
 * lists googlePayRow first plus optional rows picked from tags in payMethods, tracks which row is
 * checked, and on confirm hands the order to the matching payment path. One shared instance lives
 * in a static field, so setPayMethods and setPayInfo should be called on it before the first show,
 * because onCreate builds the rows once from the list it finds then. Row taps update
 * selectedPayWay and the check icons. The confirm listener maps that value to a tracking code,
 * sends two tracking events, calls either googlePayListener or an OrderIdRequester method, and
 * dismisses. Closing through the top bar instead reports a cancel to the game listener held by
 * DefaultGameMethod.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.EventListenter.GooglePayListener;
import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.billing.google.OrderIdRequester;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.PayMethodItemView;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.DeviceInfoCollector;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;
import mobi.zendanix.integrate.support.TrackingEvents;

/**
 * 支付页面对话框
 */

public class PaymentDialog extends Dialog implements View.OnClickListener {

    /**
     * Row containers and their check icons for each payment option. Every check view is created in
     * onCreate whether or not its row is added, so onClick can set all five backgrounds without
     * null checks.
     */
    private RelativeLayout googlePayRow;
    private ImageView googlePayCheck;
    private RelativeLayout payPalRow;
    private ImageView payPalCheck;
    private RelativeLayout myCardRow;
    private ImageView myCardCheck;

    private RelativeLayout razerRow;
    private ImageView razerCheck;
    private RelativeLayout uberRow;
    private ImageView uberCheck;

    // 上下文
    private static Activity context;

    // 资源加载器
    private ResourceLoader titleBarHelper;

    // 支持的支付方式
    private List<String> payMethods;
    // 选择的支付方式
    private int selectedPayWay;

    // 单例
    protected static PaymentDialog instance;
    // 设备相关信息
    protected static DeviceInfo helper;

    // 充值信息
    private PayInfo payInfo;

    // 充值金额视图
    private TextView amountText;
    
    // google支付监听器
    private GooglePayListener googlePayListener;

    /**
     * Stores the order and, once the layout exists, rewrites the amount text. Before onCreate,
     * amountText is null, so buildLayout renders the amount from the stored payInfo instead.
     * Currency 1, 2 or 3 picks the prefix; for example, currency 3 with a total fee of 9.99 shows
     * HK$9.99. Any other code, or a null payInfo, leaves the previous text in place.
     */
    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
        if (payInfo != null) {
            if (amountText != null) {
                if (payInfo.getCurrency() == 1) { //美元
                    amountText.setText("US$" + payInfo.getTotalFee());
                } else if (payInfo.getCurrency() == 2) { //台币
                    amountText.setText("TN$" + payInfo.getTotalFee());
                } else if (payInfo.getCurrency() == 3) { //港币
                    amountText.setText("HK$" + payInfo.getTotalFee());
                }
            }

        }
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    /**
     * Read only in buildLayout, so the list must be set before the dialog is first created; later
     * changes neither add nor remove rows. Tags k6, k8, k11 and k13 add rows, and other entries
     * are ignored.
     */
    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    /**
     * Private so callers go through getInstance; it also overwrites the static context that every
     * builder method and the confirm listener use.
     */
    private PaymentDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Lazily creates the single shared dialog with the first Activity passed in. Later calls
     * return that same object and ignore their argument, so its context stays the first Activity.
     */
    public static PaymentDialog getInstance(Activity context) {
        if (instance == null) {
            instance = new PaymentDialog(context);
        }
        return instance;
    }

    /**
     * All five check icons are made up front because the add methods and onClick use these fields
     * directly.
     */
    private void createImageViews() {
        googlePayCheck = new ImageView(context);
        payPalCheck = new ImageView(context);
        myCardCheck = new ImageView(context);
        razerCheck = new ImageView(context);
        uberCheck = new ImageView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before buildLayout, whose add methods set layout params on these check views.
        createImageViews();

        // Window setup comes first because requestFeature is only allowed before the dialog's
        // content is installed.
        setupWindow();
        buildLayout();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        // Match-parent on both axes plus a transparent background lets the layout built below
        // supply the whole visible frame.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // 透明背景
        dialogWindow
                .setBackgroundDrawableResource(android.R.color.transparent);
        // 去除标题栏
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        // 水平居中
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 全屏
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Outside touches do not dismiss, so the dialog is left through the top bar listener,
        // which reports a cancel, or through confirm.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Assembles the content into the root from DialogLayoutFactory in this order: top bar, amount
     * label, amount, method panel, confirm button. It reads payInfo and payMethods as they are at
     * this moment, and payMethods must be non-null here since its size is read.
     */
    private void buildLayout() {
        TopBarBuilder topBarBuilder;
        RelativeLayout topBar;
        titleBarHelper = new ResourceLoader(context);

        // The root layout comes from the factory, which is given this dialog; every section built
        // below is added to llt1.
        LinearLayout llt1 = new DialogLayoutFactory().createDialogLayout(context, this);

        // 创建标题栏
        String rightDrawable = "zendanix_close.png";
        topBarBuilder = new TopBarBuilder().setTitle(StringResUtil.getString(context,"order_payment"))
                .setRightDrawable(rightDrawable)
                .setTitleListener(new PairEventListener() {

                    @Override
                    public void onSuccess() {
                        // Dismisses first, then logs click event 8 with a pay-way value of 0, then
                        // reports the cancel. This relies on the gameSDKPaymentListener field of
                        // DefaultGameMethod being non-null.
                        dismiss();
                        TrackingEvents
                                .trackOnclick(context,
                                        Constants.ZENDANIX_GAME_ID,
                                        Constants.ZENDANIX_PACKET_ID, 8,
                                        System.currentTimeMillis(),
                                        "1.8.5",
                                        LoginSession.getInstance().getLoginAccount(),
                                        0);

                        DefaultGameMethod.getInstance().gameSDKPaymentListener.onPayCancel();
                    }

                    @Override
                    public void onFailure() {
                    }

                });
        topBar = topBarBuilder.build(context, titleBarHelper, false, true);

        // 支付标题
        TextView tvPayTitle = new TextView(context);
        tvPayTitle.setText(StringResUtil.getString(context,"payment_amount"));
        tvPayTitle.setTextSize(DensityUtil.dp(context, 6));
        tvPayTitle.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams tvPayTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvPayTitleParams.setMargins(DensityUtil.dp(context, 10),
                DensityUtil.dp(context, 5), DensityUtil.dp(context, 10),
                DensityUtil.dp(context, 5));
        tvPayTitle.setLayoutParams(tvPayTitleParams);

        // 充值金额
        amountText = new TextView(context);
        // Uses the same currency prefixes as setPayInfo. If payInfo is still null, the text starts
        // empty and a later setPayInfo fills it in.
        if (payInfo != null) {
            if (payInfo.getCurrency() == 1) { //美元
                amountText.setText("US$" + payInfo.getTotalFee());
            } else if (payInfo.getCurrency() == 2) { //台币
                amountText.setText("TN$" + payInfo.getTotalFee());
            } else if (payInfo.getCurrency() == 3) { //港币
                amountText.setText("HK$" + payInfo.getTotalFee());
            }
        }
        amountText.setTextSize(DensityUtil.dp(context, 6));
        amountText.setTypeface(Typeface.DEFAULT_BOLD);
        amountText.setTextColor(Color.parseColor("#D23434"));
        LinearLayout.LayoutParams tvChargeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvChargeParams.setMargins(DensityUtil.dp(context, 10), 0,
                DensityUtil.dp(context, 10), DensityUtil.dp(context, 5));
        amountText.setGravity(Gravity.CENTER_VERTICAL);
        amountText.setLayoutParams(tvChargeParams);

        // 支付方式装载
        final LinearLayout llPayChannel = new LinearLayout(context);
        // Height 0 with weight 1 makes this panel take whatever height is left in llt1 after the
        // fixed sections, so the list grows or shrinks with the screen and the confirm button
        // stays below it.
        LinearLayout.LayoutParams llPayChannelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        llPayChannelParams.weight = 1;
        llPayChannel.setLayoutParams(llPayChannelParams);
        llPayChannel.setOrientation(LinearLayout.VERTICAL);
        llPayChannel.setPadding(DensityUtil.dp(context, 10), 0,
                DensityUtil.dp(context, 10), 0);

        // 支付方式标题
        TextView tvChannelSelect = new TextView(context);
        tvChannelSelect.setText(StringResUtil.getString(context,"choose_payment_method"));
        tvChannelSelect.setTextSize(DensityUtil.dp(context, 6));
        tvChannelSelect.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams tvChannelSelectParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvChannelSelectParams.setMargins(0, 0, DensityUtil.dp(context, 10),
                DensityUtil.dp(context, 10));
        tvChannelSelect.setLayoutParams(tvChannelSelectParams);

        // The heading is added before the ScrollView so it stays fixed above the scrolling list.
        llPayChannel.addView(tvChannelSelect);

        // 支付方式滚动面板
        final ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setVerticalScrollBarEnabled(false);
        llPayChannel.addView(scrollView);

        // 支付方式列表
        final LinearLayout llPayMethodLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llPayMethodLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llPayMethodLayout.setLayoutParams(llPayMethodLayoutParams);
        llPayMethodLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows go into this inner vertical list because a ScrollView accepts only one direct
        // child.
        scrollView.addView(llPayMethodLayout);

        // 添加google支付层
        addGooglePayMethod(llPayMethodLayout);
        
        
        

        //  添加其他支付层
        for (int i = 0; i < payMethods.size(); i++) {
            // Rows appear in list order after googlePayRow, and unknown tags are skipped.
            String payMethod = payMethods.get(i);
            if (payMethod.equals("k6")) {
                // 添加paypal支付层
                addPayPalMethod(llPayMethodLayout);
            } else if (payMethod.equals("k8")) {
                // 添加mycard支付层
                addMyCardMethod(llPayMethodLayout);
            } else if (payMethod.equals("k11")) {
                // 添加razer支付层
                addRazerMethod(llPayMethodLayout);
            } else if (payMethod.equals("k13")) {
                // 添加uber支付层
                addUberMethod(llPayMethodLayout);
            }
        }

        // Children are appended in display order. btnConfirm is built before llPayChannel is
        // attached but added after it, which keeps the button at the bottom.
        llt1.addView(topBar);
        llt1.addView(tvPayTitle);
        llt1.addView(amountText);
        final Button btnConfirm = new Button(context);
        LinearLayout.LayoutParams btnConfirmParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 40));
        btnConfirmParams.setMargins(DensityUtil.dp(context, 10),
                DensityUtil.dp(context, 5), DensityUtil.dp(context, 10), 0);
        btnConfirm.setLayoutParams(btnConfirmParams);
        btnConfirm.setGravity(Gravity.CENTER);
        btnConfirm.setText(StringResUtil.getString(context,"confirm_pay"));
        btnConfirm.setTextSize(DensityUtil.dp(context, 6));
        btnConfirm.setTextColor(Color.WHITE);
        // A radius and stroke width of 10 are raw pixels, not passed through DensityUtil. Fill and
        // stroke use the same orange, so the border blends into the fill.
        btnConfirm.setBackground(createRoundedBackground(10, Color.parseColor("#FFA424"), Color.parseColor("#FFA424"), true, 10));
        // Payment starts only from confirmListener; tapping a row merely changes the selection in
        // onClick.
        btnConfirm.setOnClickListener(confirmListener);
        llt1.addView(llPayChannel);
        llt1.addView(btnConfirm);
    }

    /**
     * Builds a 50dp row with a 120x30dp logo on the left and the pre-made myCardCheck on the
     * right, and starts it unchecked. This dialog is the click handler, and onClick recognises the
     * row by comparing against the myCardRow field by reference.
     */
    private void addMyCardMethod(LinearLayout llPayMethodLayout) {
        myCardRow = new PayMethodItemView(context);
        RelativeLayout.LayoutParams rlMyCardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 50));
        myCardRow.setPadding(0, 0, DensityUtil.dp(context, 10), 0);
        myCardRow.setLayoutParams(rlMyCardParams);
        myCardRow.setGravity(Gravity.CENTER_VERTICAL);
        myCardRow.setOnClickListener(this);
        llPayMethodLayout.addView(myCardRow);

        ImageView ivMyCardIcon = new ImageView(context);
        ivMyCardIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams ivMyCardIconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 120), DensityUtil.dp(context, 30));
        ivMyCardIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivMyCardIcon.setBackground(ResourceLoader
                .loadBitmapDrawable("ic_mycard.png"));
        ivMyCardIcon.setLayoutParams(ivMyCardIconParams);
        myCardRow.addView(ivMyCardIcon);

        RelativeLayout.LayoutParams ivMyCardPayParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivMyCardPayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        myCardCheck.setLayoutParams(ivMyCardPayParams);
        myCardRow.addView(myCardCheck);

        myCardCheck.setBackground(ResourceLoader
                .loadBitmapDrawable("no_checked.png"));
    }

    /**
     * Same layout as addMyCardMethod with a different logo: a 50dp row, a logo at left,
     * payPalCheck at right, initially unchecked.
     */
    private void addPayPalMethod(LinearLayout llPayMethodLayout) {
        payPalRow = new PayMethodItemView(context);
        RelativeLayout.LayoutParams rlPayPalPayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 50));
        payPalRow.setPadding(0, 0, DensityUtil.dp(context, 10), 0);
        payPalRow.setLayoutParams(rlPayPalPayParams);
        payPalRow.setGravity(Gravity.CENTER_VERTICAL);
        payPalRow.setOnClickListener(this);
        llPayMethodLayout.addView(payPalRow);

        ImageView ivPayPalPayIcon = new ImageView(context);
        ivPayPalPayIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams ivPayPalPayIconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 120), DensityUtil.dp(context, 30));
        ivPayPalPayIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivPayPalPayIcon.setBackground(ResourceLoader
                .loadBitmapDrawable("ic_paypal.png"));
        ivPayPalPayIcon.setLayoutParams(ivPayPalPayIconParams);
        payPalRow.addView(ivPayPalPayIcon);

        RelativeLayout.LayoutParams ivPayPalPayParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivPayPalPayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        payPalCheck.setLayoutParams(ivPayPalPayParams);
        payPalRow.addView(payPalCheck);

        payPalCheck.setBackground(ResourceLoader
                .loadBitmapDrawable("no_checked.png"));
    }

    /**
     * Builds the always-present first row, 36dp tall, with a 30dp logo and a "Pay" label. Unlike
     * the other rows, it starts checked.
     */
    private void addGooglePayMethod(LinearLayout llPayMethodLayout) {
        googlePayRow = new PayMethodItemView(context);
        RelativeLayout.LayoutParams rlGooglePayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 36));
        googlePayRow.setPadding(0, 0, DensityUtil.dp(context, 10), 0);
        googlePayRow.setLayoutParams(rlGooglePayParams);
        googlePayRow.setGravity(Gravity.CENTER_VERTICAL);

        googlePayRow.setOnClickListener(this);
        llPayMethodLayout.addView(googlePayRow);
        ImageView ivGooglePayIcon = new ImageView(context);
        ivGooglePayIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams ivGooglePayIconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivGooglePayIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivGooglePayIcon.setBackground(ResourceLoader
                .loadBitmapDrawable("google_new2.png"));
        ivGooglePayIcon.setLayoutParams(ivGooglePayIconParams);
        googlePayRow.addView(ivGooglePayIcon);

        TextView payTv = new TextView(context);
        payTv.setText("Pay");
        RelativeLayout.LayoutParams payTvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both the logo and the label align to the parent's left edge, so the 42dp margin places
        // the label 12dp past the 30dp logo.
        payTvParams.setMargins(DensityUtil.dp(context, 42), 0, 0, 0);
        payTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        payTv.setTextColor(Color.parseColor("#666666"));
        payTv.setTextSize(DensityUtil.dp(context, 7));
        payTv.setLayoutParams(payTvParams);
        googlePayRow.addView(payTv);
        RelativeLayout.LayoutParams ivGooglePayPayParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivGooglePayPayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        googlePayCheck.setLayoutParams(ivGooglePayPayParams);
        googlePayRow.addView(googlePayCheck);

        googlePayCheck.setBackground(ResourceLoader
                .loadBitmapDrawable("checked.png"));

        // Default selection, so confirming without tapping any row takes case 1; onClick
        // overwrites it when another row is tapped.
        selectedPayWay = 1;
    }

    /**
     * Same pattern as addMyCardMethod: a 50dp row, a 120x30dp logo at left, razerCheck at right,
     * initially unchecked.
     */
    private void addRazerMethod(LinearLayout llPayMethodLayout) {
        razerRow = new PayMethodItemView(context);
        RelativeLayout.LayoutParams rlRazerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 50));
        razerRow.setPadding(0, 0, DensityUtil.dp(context, 10), 0);
        razerRow.setLayoutParams(rlRazerParams);
        razerRow.setGravity(Gravity.CENTER_VERTICAL);
        razerRow.setOnClickListener(this);
        llPayMethodLayout.addView(razerRow);

        ImageView ivRazerIcon = new ImageView(context);
        ivRazerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams ivRazerParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 120), DensityUtil.dp(context, 30));
        ivRazerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivRazerIcon.setBackground(ResourceLoader
                .loadBitmapDrawable("razer_pay.png"));
        ivRazerIcon.setLayoutParams(ivRazerParams);
        razerRow.addView(ivRazerIcon);

        RelativeLayout.LayoutParams ivRazerPayParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivRazerPayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        razerCheck.setLayoutParams(ivRazerPayParams);
        razerRow.addView(razerCheck);

        razerCheck.setBackground(ResourceLoader
                .loadBitmapDrawable("no_checked.png"));
    }


    /**
     * A shorter 30dp row with an 80x30dp logo stretched by FIT_XY, a tip text beside it and
     * uberCheck at the right.
     */
    private void addUberMethod(LinearLayout llPayMethodLayout) {
        uberRow = new PayMethodItemView(context);
        RelativeLayout.LayoutParams rlUberParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 30));
        uberRow.setPadding(0, 0, DensityUtil.dp(context, 10), 0);
        uberRow.setLayoutParams(rlUberParams);
        uberRow.setGravity(Gravity.CENTER_VERTICAL);
        uberRow.setOnClickListener(this);
        llPayMethodLayout.addView(uberRow);

        ImageView ivUberIcon = new ImageView(context);
        ivUberIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams ivUberParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 80), DensityUtil.dp(context, 30));
        ivUberParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivUberParams.setMargins(0,0,0,0);
        ivUberIcon.setBackground(ResourceLoader
                .loadBitmapDrawable("uber_pay.png"));
        ivUberIcon.setLayoutParams(ivUberParams);
        uberRow.addView(ivUberIcon);

        TextView tvUberTips = new TextView(context);
        RelativeLayout.LayoutParams tvUberParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp(context, 40));
        // The 85dp left margin puts the tip 5dp past the 80dp logo. The text box is 40dp tall in a
        // 30dp row and spans to the right edge, and uberCheck, added after it, is drawn on top at
        // the right.
        tvUberParams.setMargins(DensityUtil.dp(context, 85), DensityUtil.dp(context, 2),0,0);
        tvUberTips.setLayoutParams(tvUberParams);
        tvUberTips.setTextColor(Color.BLACK);
        tvUberTips.setTextSize(DensityUtil.dp(context,3));
        tvUberTips.setText(StringResUtil.getString(context, "upay_tips"));
        uberRow.addView(tvUberTips);

        RelativeLayout.LayoutParams ivUberPayParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp(context, 30), DensityUtil.dp(context, 30));
        ivUberPayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        uberCheck.setLayoutParams(ivUberPayParams);
        uberRow.addView(uberCheck);

        uberCheck.setBackground(ResourceLoader.loadBitmapDrawable("no_checked.png"));
    }

    /**
     * Must be set before confirm is pressed with googlePayRow selected, since the confirm listener
     * calls it without a null check.
     */
    public void setGooglePayListener(GooglePayListener googlePayListener) {
        this.googlePayListener = googlePayListener;
    }

    /**
     * Keeps exactly one check icon showing checked.png: the tapped row's icon is checked, the
     * other four are reset, and selectedPayWay becomes 1 to 5 for googlePayRow, payPalRow,
     * myCardRow, razerRow and uberRow in turn. Icons of rows that were never added are still
     * updated, with no visible effect.
     */
    @Override
    public void onClick(View v) {
        if (v == googlePayRow) {
            DebugLog.log("点击了google支付");
            googlePayCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("checked.png"));
            payPalCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            myCardCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            razerCheck.setBackground(ResourceLoader.loadBitmapDrawable("no_checked.png"));
            uberCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            selectedPayWay = 1;
        } else if (v == payPalRow) {
            DebugLog.log("点击了paypal支付");
            payPalCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("checked.png"));
            googlePayCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            myCardCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            razerCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            uberCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            selectedPayWay = 2;
        } else if (v == myCardRow) {
            DebugLog.log("点击了mycard支付");
            myCardCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("checked.png"));
            googlePayCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            payPalCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            razerCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            uberCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            selectedPayWay = 3;
        } else if (v == razerRow) {
            DebugLog.log("点击了Razer支付");
            myCardCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            googlePayCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            payPalCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            razerCheck
                    .setBackground(ResourceLoader.loadBitmapDrawable("checked.png"));
            uberCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("no_checked.png"));
            selectedPayWay = 4;
        } else if(v == uberRow) {
            DebugLog.log("点击了Uber支付");
            myCardCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            googlePayCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            payPalCheck
                    .setBackground(ResourceLoader
                            .loadBitmapDrawable("no_checked.png"));
            razerCheck
                    .setBackground(ResourceLoader.loadBitmapDrawable("no_checked.png"));
            uberCheck.setBackground(ResourceLoader
                    .loadBitmapDrawable("checked.png"));
            selectedPayWay = 5;

        }
    }

    /**
     * Logs a page click, converts selectedPayWay into the tracking pay-way code, logs click event
     * 7 with it, starts the chosen payment path and then dismisses whichever branch ran.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TrackingEvents
                    .trackPageOnclick(context,
                            "4", 7,
                            Constants.ZENDANIX_GAME_ID,
                            Constants.ZENDANIX_PACKET_ID,
                            LoginSession.getInstance().getLoginAccount(),
                            System.currentTimeMillis(),
                            "1.8.5",
                            LoginSession.getInstance().getLoginAccount());
            //点击支付页面的扣款按钮，我们认为该支付方式被选中，赋予相应的选择状态码
            int payWay = 1;
            // Maps selectedPayWay to the tracking code: 1 stays 1, 2 becomes 4, 3 stays 3, 4
            // becomes 5 and 5 becomes 6. For example, a tapped razerRow leaves selectedPayWay at
            // 4, so event 7 is sent with pay way 5.
            if (selectedPayWay == 2){
                payWay = 4;
            } else if (selectedPayWay == 3) {
                payWay = 3;
            } else if(selectedPayWay == 4){
                payWay = 5;
            } else if (selectedPayWay == 5){
                payWay = 6;
            }
            TrackingEvents
                    .trackOnclick(context,
                            Constants.ZENDANIX_GAME_ID,
                            Constants.ZENDANIX_PACKET_ID,
                            7,
                            System.currentTimeMillis(),
                            "1.8.5",
                            LoginSession.getInstance().getLoginAccount(),
                            payWay);

            // Case 1 hands off to googlePayListener. Cases 2 to 5 first make sure the static
            // DeviceInfo is collected, then ask OrderIdRequester for an order id using the current
            // payInfo and the roleInfo of DefaultGameMethod.
            switch (selectedPayWay) {
                case 1://google支付
                    googlePayListener.googlePay();
                    break;
                case 2:
                    // paypal支付
                    helper = getHelper(context);
                    OrderIdRequester.getInstance().requestPaypalOrderId(context, payInfo, helper, DefaultGameMethod.getInstance().roleInfo);
                    break;
                case 3:
                    // mycard支付
                    helper = getHelper(context);
                    OrderIdRequester.getInstance().requestMyCardOrderId(context, payInfo, helper, DefaultGameMethod.getInstance().roleInfo);
                    break;
                case 4:
                    //razer支付
                    helper = getHelper(context);
                    OrderIdRequester.getInstance().requestRazerOrderId(context, payInfo, helper, DefaultGameMethod.getInstance().roleInfo);
                    break;
                case 5:
                    //uber支付
                    helper = getHelper(context);
                    OrderIdRequester.getInstance().requestUpayOrderId(context ,payInfo, helper,DefaultGameMethod.getInstance().roleInfo);

            }

            // Dismissal follows the hand-off directly. Because Dialog runs onCreate only once and
            // this object is kept, its views and selectedPayWay remain as they were for the next
            // show.
            dismiss();

        }

    };

    /**
     * The eight radii are four corners times an x and a y radius, all equal here. With isFill
     * false, the body is transparent and only a stroke of strokeWidth pixels in colorStroke shows.
     */
    public GradientDrawable createRoundedBackground(int radius, int colorBg,
                                                    int colorStroke, boolean isFill, int strokeWidth) {// 构建圆角背景：圆角半径、填充颜色、描边颜色、是否填充、描边宽度
        float[] radii = {radius, radius, radius, radius, radius, radius,
                radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(isFill ? colorBg : Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, colorStroke);
        return drawable;
    }

    /**
     * Forwards the listener to the OrderIdRequester singleton rather than keeping it here, and
     * returns the static instance for chaining. That is the same object when the dialog came from
     * getInstance.
     */
    public PaymentDialog setPaymentListener(GameSDKPaymentListener listener) {
        OrderIdRequester.getInstance().setPaymentListener(listener);
        return instance;
    }


    /**
     * Collects device info once and caches it in the static helper. Every later call returns that
     * first result, even when a different context is passed.
     */
    protected static DeviceInfo getHelper(Context context) {
        if (helper == null) {
            helper = DeviceInfoCollector.collectDeviceInfo(context);
        }
        return helper;
    }

}
