/*
 * Builds a floating ball with a rounded menu bar that can open on either side, shows notice and
 * service counts on red badges, and opens the menu when the device is shaken. It overrides
 * FloatWindowBase hooks that build the ball and the two bars and that show, hide, reset or slide
 * them; the views built here are kept in six badge fields that later calls write to. noticeCount
 * and serviceCount are the shared state: the factory methods read them for initial text and
 * visibility, and updateNoticeCount and updateServiceCount store new values and push them to
 * whichever badges already exist. The accelerometer listener is registered only while attached and
 * stays inert until expandMenu has run once.
 */
package mobi.zendanix.integrate.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

/**
 * 双侧边浮动窗口
 */
public class DualFloatWindow extends FloatWindowBase {
    /**
     * Minimum scaled speed a reading must exceed to count as a shake; with the formula in
     * onSensorChanged, a change of 4 in the summed axes over 120 ms gives about 333 and counts,
     * while 3.5 over the same 120 ms gives about 292 and does not.
     */
    private static final int SHAKE_THRESHOLD = 300;

    /**
     * Time in ms of the last processed reading; starting at 0 makes the first diffTime the whole
     * current epoch time, so the first reading yields a speed near zero and only seeds lastX,
     * lastY and lastZ.
     */
    private long lastSensorTime = 0;
    /**
     * Axis values of the last processed reading; only their sum is compared, so equal and opposite
     * moves on two axes cancel out.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Count of processed readings above SHAKE_THRESHOLD; it is never reset, only its remainder by
     * 3 is used.
     */
    private int shakeCount = 0;
    /**
     * Advances on every third counted reading and returns to 0 at 3, so the menu is asked to open
     * after every nine counted readings.
     */
    private int shakeStep = 0;
    /**
     * Notice count shown on the notice badges and, added to serviceCount, on the ball badge; the
     * factory methods read it, so a value set before the views are built appears in their initial
     * text and visibility.
     */
    private int noticeCount = 0;
    /**
     * Also written by updateServiceCount; assigning this public field directly changes no badge
     * until a show, refresh or update method runs.
     */
    public int serviceCount = 0;
    /**
     * True between expandMenu and collapseMenu; it stops expandMenu from expanding twice and stops
     * the shake path from reopening an open menu.
     */
    private boolean menuOpen = false;
    /**
     * Set by the first expandMenu and never cleared; the shake listener does nothing until it is
     * true.
     */
    private boolean wasOpened = false;

    private TextView logoRightBadge; // 悬浮球右侧消息数量
    private TextView logoLeftBadge; // 悬浮球左侧消息数量

    private TextView rightNoticeBadge; // 悬浮球右侧展开的公告消息数量
    private TextView leftNoticeBadge; // 悬浮球左侧展开的公告消息数量

    private TextView rightServiceBadge; // 悬浮球右侧展开的客服消息数量
    private TextView leftServiceBadge; // 悬浮球左侧展开的客服消息数量


    private ResourceLoader resourceHelper;

    /**
     * Receives the account, gift, notice and service taps from both bars.
     */
    private FloatListener listener;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener shakeListener;

    /**
     * 构造器
     *
     * @param context       上下文
     * @param location      图标位置
     * @param y             图标初始化y轴位置
     * @param floatListener 侧边栏中各个布局的点击监听器
     */
    public DualFloatWindow(Activity context, int location, int y, FloatListener floatListener) {
        // The sensor manager, accelerometer and listener are only prepared here; registration
        // waits until onAttachedToWindow.
        super(context, location, y);
        resourceHelper = new ResourceLoader(context);
        listener = floatListener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Built once and kept in a field so the same instance is passed to both registerListener
        // and unregisterListener.
        shakeListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                Sensor mySensor = sensorEvent.sensor;
                // Shakes are ignored unless the login session holds a non-empty channel key and
                // the menu has been opened at least once; TextUtils.isEmpty treats null as empty
                // too.
                if (!TextUtils.isEmpty(LoginSession.getInstance().getChannelSessionKey()) && wasOpened) {
                    if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        float x = sensorEvent.values[0];
                        float y = sensorEvent.values[1];
                        float z = sensorEvent.values[2];

                        long curTime = System.currentTimeMillis();
                        // Readings within 100 ms of the last processed one are dropped without
                        // touching the baseline, so each comparison spans at least 100 ms.
                        if ((curTime - lastSensorTime) > 100) {
                            long diffTime = (curTime - lastSensorTime);
                            lastSensorTime = curTime;
                            // Change in the sum of the three axes per ms, scaled by 10000; e.g.
                            // sums 12.0 then 16.0 taken 120 ms apart give 4 / 120 * 10000, about
                            // 333, which is above SHAKE_THRESHOLD.
                            float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
                            if (speed > SHAKE_THRESHOLD) {
                                ++shakeCount;
                                // Only every third counted reading advances shakeStep: counts 3, 6
                                // and 9 give steps 1, 2 and 3, and step 3 triggers.
                                if (shakeCount % 3 == 0) {
                                    ++shakeStep;
                                    if (shakeStep == 3) {
                                        // An already open menu is left alone, but shakeStep still
                                        // resets, so the next trigger needs nine more counted
                                        // readings.
                                        if (!menuOpen) {
                                            expandMenu();
                                        }
                                        shakeStep = 0;
                                    }
                                }
                            }
                            // The baseline moves on every processed reading, counted or not, so
                            // speed always compares against the previous processed reading.
                            lastX = x;
                            lastY = y;
                            lastZ = z;
                        }
                    }
                }
            }

            // Accuracy changes play no part in shake detection.
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    /** The shake listener runs while the window is on the activity's screen, and is released with it. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(shakeListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected View createLeftView() {
        int menuRadius = DensityUtil.dip2px(getContext(), 50);
        int strokeWidth = DensityUtil.dip2px(getContext(), 1);
        int paddingRight = DensityUtil.dip2px(getContext(), 5);
        // 菜单栏主页
        LinearLayout windowLeft = new LinearLayout(getContext());
        // The bar is fixed at 252 x 48 dp; the 42 dp icon with its 5 dp margin and the 212 dp
        // content with its 5 dp margin add up to 264 dp, and the content's weight of 1 lets
        // LinearLayout take the 12 dp overflow from it, leaving it 200 dp.
        LinearLayout.LayoutParams windowLeftParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 252),
                DensityUtil.dip2px(getContext(), 48));
        // 菜单栏背景
        GradientDrawable leftBg = createBackground(menuRadius, Color.parseColor("#ccffffff"),
                Color.parseColor("#ccffffff"), true, strokeWidth);
        windowLeft.setOrientation(LinearLayout.HORIZONTAL);
        windowLeft.setBackground(leftBg);
        windowLeft.setLayoutParams(windowLeftParams);
        // 菜单栏中点悬浮球图标
        ImageView floatIcon = new ImageView(getContext());
        floatIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_float2.png"));
        LinearLayout.LayoutParams floatIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 42),
                DensityUtil.dip2px(getContext(), 42));
        // On this bar the icon comes first, so its margin is on the outer left; createRightView
        // mirrors this with a right margin.
        floatIconParams.setMargins(paddingRight, 0, 0, 0);
        floatIconParams.gravity = Gravity.CENTER_VERTICAL;
        floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        floatIcon.setLayoutParams(floatIconParams);

        // 菜单栏中点公告，客服内容界面
        LinearLayout contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 212),
                DensityUtil.dip2px(getContext(), 50), 1);
        contentLayoutParams.setMargins(0, 0, paddingRight, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 菜单栏中点账户布局
        LinearLayout accountLayout = new LinearLayout(getContext());
        // Width 0 with weight 1 on each of the four item cells splits the content row into equal
        // parts, e.g. 50 dp each of a 200 dp row.
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        accountLayout.setGravity(Gravity.CENTER);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView accountIcon = new ImageView(getContext());
        accountIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_account.png"));
        LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        accountIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        accountIcon.setLayoutParams(accountIconParams);

        TextView accountTv = new TextView(getContext());
        accountTv.setText(StringResUtil.getString(getContext(), "mg_login_account"));
        accountTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        accountTv.setTextColor(Color.parseColor("#000000"));
        accountTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams accountTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        accountTv.setLayoutParams(accountTvParams);

        accountLayout.addView(accountIcon);
        accountLayout.addView(accountTv);


        // 菜单栏中点礼包布局
        LinearLayout giftLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams giftLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        giftLayout.setGravity(Gravity.CENTER);
        giftLayout.setLayoutParams(giftLayoutParams);
        giftLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView giftIcon = new ImageView(getContext());
        giftIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_gift.png"));
        LinearLayout.LayoutParams giftIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        giftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        giftIcon.setLayoutParams(giftIconParams);

        TextView giftTv = new TextView(getContext());
        giftTv.setText(StringResUtil.getString(getContext(), "flow_gift_title"));
        giftTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        giftTv.setTextColor(Color.parseColor("#000000"));
        giftTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams giftTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        giftTv.setLayoutParams(giftTvParams);

        giftLayout.addView(giftIcon);
        giftLayout.addView(giftTv);

        // 菜单栏中点公告布局
        RelativeLayout noticeContentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams noticeContentLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        noticeContentLayout.setLayoutParams(noticeContentLayoutParams);

        // 展开菜单栏中的提示
        leftNoticeBadge = new TextView(getContext());
        // Text and visibility come from noticeCount at build time; later changes go through
        // refreshLeftBadges, refreshLeftNoticeBadge or updateNoticeCount.
        leftNoticeBadge.setText(String.valueOf(noticeCount));
        // Badge background uses raw pixels, radius 60 and a 10 px stroke in the same red as the
        // fill, so the badge shows as solid red.
        leftNoticeBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        leftNoticeBadge.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams leftNoticeNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px
                (getContext(), 20), DensityUtil.dip2px(getContext(), 20));
        leftNoticeBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        if (noticeCount == 0) {
            leftNoticeBadge.setVisibility(View.INVISIBLE);
        } else {
            leftNoticeBadge.setVisibility(View.VISIBLE);
        }
        leftNoticeNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftNoticeNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftNoticeBadge.setLayoutParams(leftNoticeNumberTvParams);

        LinearLayout noticeLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams noticeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // CENTER gravity on this vertical column centers the icon and title within the cell.
        noticeLayout.setGravity(Gravity.CENTER);
        noticeLayout.setLayoutParams(noticeLayoutParams);
        noticeLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView noticeIcon = new ImageView(getContext());
        noticeIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_notice.png"));
        LinearLayout.LayoutParams noticeIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        noticeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        noticeIcon.setLayoutParams(noticeIconParams);

        TextView noticeTv = new TextView(getContext());
        noticeTv.setText(StringResUtil.getString(getContext(), "flow_notice_title"));
        noticeTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        noticeTv.setTextColor(Color.parseColor("#000000"));
        noticeTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams noticeTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeTv.setLayoutParams(noticeTvParams);

        noticeLayout.addView(noticeIcon);
        noticeLayout.addView(noticeTv);

        noticeContentLayout.addView(noticeLayout);
        // Added after noticeLayout so it draws on top; the click listener is on noticeLayout, not
        // on the badge.
        noticeContentLayout.addView(leftNoticeBadge);

        // 菜单栏中点客服布局
        RelativeLayout serviceContentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams serviceContentLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        serviceContentLayout.setLayoutParams(serviceContentLayoutParams);

        // 展开菜单栏中的提示
        leftServiceBadge = new TextView(getContext());
        // Reads serviceCount, which may already hold a value written through the public field
        // before the views are built.
        leftServiceBadge.setText(String.valueOf(serviceCount));
        leftServiceBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        leftServiceBadge.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams leftServiceNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px
                (getContext(), 20), DensityUtil.dip2px(getContext(), 20));
        leftServiceBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        if (serviceCount == 0) {
            leftServiceBadge.setVisibility(View.INVISIBLE);
        } else {
            leftServiceBadge.setVisibility(View.VISIBLE);
        }
        leftServiceNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftServiceNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftServiceBadge.setLayoutParams(leftServiceNumberTvParams);

        LinearLayout serviceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams serviceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        serviceLayout.setGravity(Gravity.CENTER);
        serviceLayout.setLayoutParams(serviceLayoutParams);
        serviceLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView serviceIcon = new ImageView(getContext());
        serviceIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_service.png"));
        LinearLayout.LayoutParams serviceIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        serviceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        serviceIcon.setLayoutParams(serviceIconParams);

        TextView serviceTv = new TextView(getContext());
        serviceTv.setText(StringResUtil.getString(getContext(), "service"));
        serviceTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        serviceTv.setTextColor(Color.parseColor("#000000"));
        serviceTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams serviceTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        serviceTv.setLayoutParams(serviceTvParams);

        serviceLayout.addView(serviceIcon);
        serviceLayout.addView(serviceTv);

        serviceContentLayout.addView(serviceLayout);
        serviceContentLayout.addView(leftServiceBadge);

        // 菜单栏中点放入主页
        contentLayout.addView(accountLayout);
        contentLayout.addView(giftLayout);
        contentLayout.addView(noticeContentLayout);
        contentLayout.addView(serviceContentLayout);

        // Icon first, then the items, so the ball icon sits at the left end of this bar.
        windowLeft.addView(floatIcon);
        windowLeft.addView(contentLayout);

        //账号点击事件
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.account();
            }
        });
        //礼包点击事件
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.gift();
            }
        });
        //公告点击事件
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.notice();
            }
        });
        //服务点击事件
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.service();
            }
        });
        return windowLeft;
    }

    @Override
    protected View createRightView() {
        // Mirrors createLeftView with the ball icon at the right end: margins swap sides and the
        // icon is added after the items.
        int menuRadius = DensityUtil.dip2px(getContext(), 50);
        int strokeWidth = DensityUtil.dip2px(getContext(), 1);
        int paddingLeft = DensityUtil.dip2px(getContext(), 5);
        int paddingRight = DensityUtil.dip2px(getContext(), 5);
        // 菜单栏主页
        LinearLayout windowRight = new LinearLayout(getContext());
        LinearLayout.LayoutParams windowRightParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 252),
                DensityUtil.dip2px(getContext(), 48));
        // 菜单栏背景
        GradientDrawable rightBg = createBackground(menuRadius, Color.parseColor("#ccffffff"),
                Color.parseColor("#ccffffff"), true, strokeWidth);
        windowRight.setOrientation(LinearLayout.HORIZONTAL);
        windowRight.setBackground(rightBg);
        windowRight.setLayoutParams(windowRightParams);
        // 菜单栏中点悬浮球图标
        ImageView floatIcon = new ImageView(getContext());
        floatIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_float2.png"));
        LinearLayout.LayoutParams floatIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 42),
                DensityUtil.dip2px(getContext(), 42));
        floatIconParams.setMargins(0, 0, paddingRight, 0);
        floatIconParams.gravity = Gravity.CENTER_VERTICAL;
        floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        floatIcon.setLayoutParams(floatIconParams);

        // 菜单栏中点公告，客服内容界面
        LinearLayout contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 212),
                DensityUtil.dip2px(getContext(), 50), 1);
        contentLayoutParams.setMargins(paddingLeft, 0, 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 菜单栏中点账户布局
        LinearLayout accountLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        accountLayout.setGravity(Gravity.CENTER);
        accountLayout.setLayoutParams(accountLayoutParams);
        accountLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView accountIcon = new ImageView(getContext());
        accountIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_account.png"));
        LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        accountIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        accountIcon.setLayoutParams(accountIconParams);

        TextView accountTv = new TextView(getContext());
        accountTv.setText(StringResUtil.getString(getContext(), "mg_login_account"));
        accountTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        accountTv.setTextColor(Color.parseColor("#000000"));
        accountTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams accountTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        accountTv.setLayoutParams(accountTvParams);

        accountLayout.addView(accountIcon);
        accountLayout.addView(accountTv);


        // 菜单栏中点礼包布局
        LinearLayout giftLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams giftLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        giftLayout.setGravity(Gravity.CENTER);
        giftLayout.setLayoutParams(giftLayoutParams);
        giftLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView giftIcon = new ImageView(getContext());
        giftIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_gift.png"));
        LinearLayout.LayoutParams giftIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        giftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        giftIcon.setLayoutParams(giftIconParams);

        TextView giftTv = new TextView(getContext());
        giftTv.setText(StringResUtil.getString(getContext(), "flow_gift_title"));
        giftTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        giftTv.setTextColor(Color.parseColor("#000000"));
        giftTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams giftTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        giftTv.setLayoutParams(giftTvParams);

        giftLayout.addView(giftIcon);
        giftLayout.addView(giftTv);

        // 菜单栏中点公告布局
        RelativeLayout noticeContentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams noticeContentLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        noticeContentLayout.setLayoutParams(noticeContentLayoutParams);

        // 展开菜单栏中的提示
        rightNoticeBadge = new TextView(getContext());
        rightNoticeBadge.setText(String.valueOf(noticeCount));
        rightNoticeBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        rightNoticeBadge.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams rightNoticeNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px
                (getContext(), 20), DensityUtil.dip2px(getContext(), 20));
        rightNoticeBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        if (noticeCount == 0) {
            rightNoticeBadge.setVisibility(View.INVISIBLE);
        } else {
            rightNoticeBadge.setVisibility(View.VISIBLE);
        }
        rightNoticeNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightNoticeNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightNoticeBadge.setLayoutParams(rightNoticeNumberTvParams);

        LinearLayout noticeLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams noticeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        noticeLayout.setGravity(Gravity.CENTER);
        noticeLayout.setLayoutParams(noticeLayoutParams);
        noticeLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView noticeIcon = new ImageView(getContext());
        noticeIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_notice.png"));
        LinearLayout.LayoutParams noticeIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        noticeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        noticeIcon.setLayoutParams(noticeIconParams);

        TextView noticeTv = new TextView(getContext());
        noticeTv.setText(StringResUtil.getString(getContext(), "flow_notice_title"));
        noticeTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        noticeTv.setTextColor(Color.parseColor("#000000"));
        noticeTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams noticeTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeTv.setLayoutParams(noticeTvParams);

        noticeLayout.addView(noticeIcon);
        noticeLayout.addView(noticeTv);

        noticeContentLayout.addView(noticeLayout);
        noticeContentLayout.addView(rightNoticeBadge);

        // 菜单栏中点客服布局
        RelativeLayout serviceContentLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams serviceContentLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        serviceContentLayout.setLayoutParams(serviceContentLayoutParams);

        // 展开菜单栏中的提示
        rightServiceBadge = new TextView(getContext());
        rightServiceBadge.setText(String.valueOf(serviceCount));
        rightServiceBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        rightServiceBadge.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams rightServiceNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px
                (getContext(), 20), DensityUtil.dip2px(getContext(), 20));
        rightServiceBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        if (serviceCount == 0) {
            rightServiceBadge.setVisibility(View.INVISIBLE);
        } else {
            rightServiceBadge.setVisibility(View.VISIBLE);
        }
        rightServiceNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightServiceNumberTvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightServiceBadge.setLayoutParams(rightServiceNumberTvParams);

        LinearLayout serviceLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams serviceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        serviceLayout.setGravity(Gravity.CENTER);
        serviceLayout.setLayoutParams(serviceLayoutParams);
        serviceLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView serviceIcon = new ImageView(getContext());
        serviceIcon.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_service.png"));
        LinearLayout.LayoutParams serviceIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28),
                DensityUtil.dip2px(getContext(), 20));
        serviceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        serviceIcon.setLayoutParams(serviceIconParams);

        TextView serviceTv = new TextView(getContext());
        serviceTv.setText(StringResUtil.getString(getContext(), "service"));
        serviceTv.setTextSize(DensityUtil.dip2px(getContext(), 3));
        serviceTv.setTextColor(Color.parseColor("#000000"));
        serviceTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams serviceTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        serviceTv.setLayoutParams(serviceTvParams);

        serviceLayout.addView(serviceIcon);
        serviceLayout.addView(serviceTv);

        serviceContentLayout.addView(serviceLayout);
        serviceContentLayout.addView(rightServiceBadge);

        // 菜单栏中点放入主页
        contentLayout.addView(accountLayout);
        contentLayout.addView(giftLayout);
        contentLayout.addView(noticeContentLayout);
        contentLayout.addView(serviceContentLayout);

        // Items first, then the icon, so the ball sits at the right end of this bar.
        windowRight.addView(contentLayout);
        windowRight.addView(floatIcon);

       //账号点击事件
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.account();
            }
        });
        //礼包点击事件
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.gift();
            }
        });
        //公告点击事件
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.notice();
            }
        });
       //服务点击事件
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.service();
            }
        });
        return windowRight;
    }

    @Override
    protected View createLogoView() {
        // 创建logo放置布局
        RelativeLayout logoLayout = new RelativeLayout(getContext());
        // Wrap-content lets the layout grow to hold the right badge, which reaches past the 44 dp
        // logo.
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayout.setLayoutParams(logoLayoutParams);

        ImageView logo = new ImageView(getContext());
        logo.setBackground(ResourceLoader.loadBitmapDrawable("zendanix_float.png"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams
                (DensityUtil.dip2px(getContext(), 44), DensityUtil.dip2px(getContext(), 44));
        logo.setLayoutParams(logoParams);
        logoLayout.addView(logo);

        // 悬浮球右侧消息提示布局
        logoRightBadge = new TextView(getContext());
        logoRightBadge.setText(String.valueOf(noticeCount + serviceCount));
        logoRightBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        logoRightBadge.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams rightNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 20),
                DensityUtil.dip2px(getContext(), 20));
        // A 34 dp left margin places this 20 dp badge from 34 to 54 dp, over the logo's top-right
        // corner and 10 dp past its 44 dp edge; the left badge has no margin and covers the
        // top-left corner.
        rightNumberTvParams.setMargins(DensityUtil.dip2px(getContext(), 34), 0, 0, 0);
        logoRightBadge.setLayoutParams(rightNumberTvParams);


        logoRightBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        //悬浮球左侧消息提示布局
        logoLeftBadge = new TextView(getContext());
        logoLeftBadge.setText(String.valueOf(noticeCount + serviceCount));
        logoLeftBadge.setBackground(createBackground(60, Color.RED, Color.RED, true, 10));
        logoLeftBadge.setTextColor(Color.WHITE);
        logoLeftBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams leftNumberTvParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 20),
                DensityUtil.dip2px(getContext(), 20));
        logoLeftBadge.setLayoutParams(leftNumberTvParams);

        // Initial visibility depends on noticeCount alone: if it is nonzero both badges stay
        // visible until showLeftBadge or showRightBadge hides one; if it is 0 both start hidden
        // even when serviceCount is not.
        if (noticeCount == 0) {
            logoLeftBadge.setVisibility(View.INVISIBLE);
            logoRightBadge.setVisibility(View.INVISIBLE);
        }
        // Added after the logo so both badges draw over it.
        logoLayout.addView(logoLeftBadge);
        logoLayout.addView(logoRightBadge);
        return logoLayout;
    }

    /**
     * 消息提示显示在左侧
     */
    @Override
    protected void showLeftBadge() {
        // At most one ball badge is visible: a nonzero total shows the left one and hides the
        // right, a zero total hides both, and the text is refreshed only when the badge is shown.
        if (noticeCount + serviceCount == 0) {
            logoLeftBadge.setVisibility(View.INVISIBLE);
            logoRightBadge.setVisibility(View.INVISIBLE);
        } else {
            logoLeftBadge.setVisibility(View.VISIBLE);
            logoRightBadge.setVisibility(View.INVISIBLE);
            logoLeftBadge.setText(String.valueOf(noticeCount + serviceCount));
        }
    }

    /**
     * 消息提示显示在右侧
     */
    @Override
    protected void showRightBadge() {
        // Mirror of showLeftBadge: e.g. 2 notices and 3 service messages show 5 on the right badge
        // and hide the left one.
        if (noticeCount + serviceCount == 0) {
            logoLeftBadge.setVisibility(View.INVISIBLE);
            logoRightBadge.setVisibility(View.INVISIBLE);
        } else {
            logoLeftBadge.setVisibility(View.INVISIBLE);
            logoRightBadge.setVisibility(View.VISIBLE);
            logoRightBadge.setText(String.valueOf(noticeCount + serviceCount));
        }
    }

    /**
     * 悬浮球重置
     */
    @Override
    protected void resetLogo(int location, final View logo) {
        // 动画停止
        logo.clearAnimation();
        // Translation and scale return to identity after the animation is cleared, undoing
        // slideOutLeft or slideOutRight; the location argument is not read.
        logo.setTranslationX(0);
        logo.setScaleX(1);
        logo.setScaleY(1);
    }

    /**
     * Dragging needs no extra handling in this window.
     */
    @Override
    protected void onLogoDragging(View view, boolean isMenuOpen, boolean isSlide, float position) {

    }

    @Override
    public void slideOutLeft(View view) {
        // Integer division shifts the view left by half its width, e.g. a 133 px wide view moves
        // to -66.
        view.setTranslationX(-view.getWidth() / 2);
    }

    @Override
    public void slideOutRight(View view) {
        // Positive shift by half the width, e.g. a 120 px wide view moves 60 px to the right.
        view.setTranslationX(view.getWidth() / 2);
    }

    @Override
    protected void refreshLeftBadges(View view) {
        // A nonzero count shows the badge with its number; a zero count hides it and leaves the
        // old text. Notice and service are handled independently.
        if (leftNoticeBadge != null && noticeCount != 0) {
            leftNoticeBadge.setVisibility(View.VISIBLE);
            leftNoticeBadge.setText(String.valueOf(noticeCount));
        } else if (noticeCount == 0) {
            leftNoticeBadge.setVisibility(View.INVISIBLE);
        }
        if (leftServiceBadge != null && serviceCount != 0) {
            leftServiceBadge.setVisibility(View.VISIBLE);
            leftServiceBadge.setText(String.valueOf(serviceCount));
        } else if (serviceCount == 0) {
            leftServiceBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void refreshRightBadges(View view) {
        // Same rules as refreshLeftBadges, applied to the badges built by createRightView.
        if (rightNoticeBadge != null && noticeCount != 0) {
            rightNoticeBadge.setVisibility(View.VISIBLE);
            rightNoticeBadge.setText(String.valueOf(noticeCount));
        } else if (noticeCount == 0) {
            rightNoticeBadge.setVisibility(View.INVISIBLE);
        }

        if (rightServiceBadge != null && serviceCount != 0) {
            rightServiceBadge.setVisibility(View.VISIBLE);
            rightServiceBadge.setText(String.valueOf(serviceCount));
        } else if (serviceCount == 0) {
            rightServiceBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void refreshLeftNoticeBadge(View view) {
        // Only the left notice badge is touched; both service badges keep their state.
        if (leftNoticeBadge != null && noticeCount != 0) {
            leftNoticeBadge.setVisibility(View.VISIBLE);
            leftNoticeBadge.setText(String.valueOf(noticeCount));
        } else if (noticeCount == 0) {
            leftNoticeBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 菜单展开且上下文为Activity时收回侧边栏
     */
    @Override
    protected void checkActivityState() {
        // Goes through this class's collapseMenu, so menuOpen is cleared too; nothing happens when
        // the menu is not showing or the context is not an Activity.
        if (isMenuShowing()) {
            if (getContext() instanceof Activity) {
                collapseMenu();
            }
        }
    }


    /**
     * 展开侧边栏
     */
    @Override
    public void expandMenu() {
        // menuOpen makes repeated calls do nothing until collapseMenu runs; the first expansion
        // also sets wasOpened, which turns shake detection on.
        if (!menuOpen) {
            super.expandMenu();
            menuOpen = true;
            if (!wasOpened) {
                wasOpened = true;
            }
        }
    }

    /**
     * 收回侧边栏
     */
    @Override
    public void collapseMenu() {
        // menuOpen is cleared on every call, so a later shake or expandMenu call can reopen the
        // menu.
        super.collapseMenu();
        menuOpen = false;
    }

    /**
     * 创建背景
     *
     * @param radius      半径
     * @param colorBg     背景颜色
     * @param colorStroke 边框颜色
     * @param isFill      是否填充颜色
     * @param strokeWidth 边框粗细
     * @return 构建后的背景
     */
    public GradientDrawable createBackground(int radius, int colorBg, int colorStroke, boolean isFill, int strokeWidth) {
        // GradientDrawable takes eight radii, an x and a y value for each of the four corners, so
        // every corner gets the same radius.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        // With isFill false the fill is 0, fully transparent, and only the stroke draws.
        drawable.setColor(isFill ? colorBg : 0);
        drawable.setStroke(strokeWidth, colorStroke);
        return drawable;
    }

    /**
     * 获取公告数量
     *
     * @return 公告数量
     */
    public int getNoticeCount() {
        return noticeCount;
    }

    /**
     * 获取客服数量
     *
     * @return 客服数量
     */
    public int getServiceCount() {
        return serviceCount;
    }

    /**
     * 更新客服
     *
     * @param helper 客服数量
     * @return 侧边栏
     */
    public DualFloatWindow updateServiceCount(int helper) {
        // The count is stored first so later show and refresh calls use it; total adds the stored
        // noticeCount, e.g. 2 notices and 3 service messages give 5 on the ball badge.
        serviceCount = helper;
        int total = noticeCount + helper;
        DebugLog.log("悬浮球位置:" + currentLocation);
        DebugLog.log("客服信息:total" + total);
        DebugLog.log("客服信息:helper" + helper);
        // When currentLocation is 1 this updates the left ball badge and the right bar's service
        // badge; otherwise the right ball badge and the left bar's service badge. The other badges
        // keep their old state until a show or refresh method runs.
        if (currentLocation == 1) {
            // Each badge is null-checked, so a call made before the views are built only stores
            // the count.
            if (logoLeftBadge != null) {
                DebugLog.log("客服信息3");
                if (total == 0) {
                    DebugLog.log("客服信息5");
                    logoLeftBadge.setVisibility(View.INVISIBLE);
                } else {
                    DebugLog.log("客服信息6");
                    logoLeftBadge.setVisibility(View.VISIBLE);
                    logoLeftBadge.setText(String.valueOf(total));
                }
            }

            if (rightServiceBadge != null) {
                if (helper == 0) {
                    rightServiceBadge.setVisibility(View.INVISIBLE);
                } else {
                    rightServiceBadge.setVisibility(View.VISIBLE);
                    rightServiceBadge.setText(String.valueOf(helper));
                }
            }
        } else {
            if (logoRightBadge != null) {
                DebugLog.log("客服信息2");
                if (total == 0) {
                    DebugLog.log("客服信息4");
                    logoRightBadge.setVisibility(View.INVISIBLE);
                } else {
                    logoRightBadge.setVisibility(View.VISIBLE);
                    logoRightBadge.setText(String.valueOf(total));
                }
            }
            if (leftServiceBadge != null) {
                if (helper == 0) {
                    DebugLog.log("客服信息6");
                    leftServiceBadge.setVisibility(View.INVISIBLE);
                } else {
                    DebugLog.log("客服信息7");
                    leftServiceBadge.setVisibility(View.VISIBLE);
                    leftServiceBadge.setText(String.valueOf(helper));
                }
            }
        }
        // Returns this so updates can be chained, e.g. updateNoticeCount(n).updateServiceCount(m).
        return this;
    }

    /**
     * 更新公告
     *
     * @param notice 公告数量
     * @return 侧边栏
     */
    public DualFloatWindow updateNoticeCount(int notice) {
        // Stored before showLeftBadge or showRightBadge runs, since both read noticeCount for the
        // total.
        noticeCount = notice;
        // logoLeftBadge stands in for both ball badges, which createLogoView always creates
        // together.
        if (logoLeftBadge != null) {
            // the ball's badge shows the total on the side the ball is docked on
            if (currentLocation == 1) {
                showLeftBadge();
            } else {
                showRightBadge();
            }
        }
        // Both bars' notice badges are updated whatever the side; the text is set even when the
        // count is 0 and the badge is hidden.
        if (rightNoticeBadge != null) {
            if (notice == 0) {
                rightNoticeBadge.setVisibility(View.INVISIBLE);
            } else {
                rightNoticeBadge.setVisibility(View.VISIBLE);
            }
            rightNoticeBadge.setText(String.valueOf(notice));
        }
        if (leftNoticeBadge != null) {
            if (notice == 0) {
                leftNoticeBadge.setVisibility(View.INVISIBLE);
            } else {
                leftNoticeBadge.setVisibility(View.VISIBLE);
            }
            leftNoticeBadge.setText(String.valueOf(notice));
        }
        return this;
    }


}
