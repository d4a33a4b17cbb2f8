/*
 * Builds a full-screen dialog that lists notice messages from a MessageNoticeBean, with one
 * tappable row per item under a top bar whose title action dismisses the dialog. One dialog is
 * kept per activity in the static instance: callers get it with getInstance, supply data with
 * setNotice, then show it. The list is built in onCreate and rebuilt on every show, and both
 * builds read the notice field, so the notice must be set before the first show. Tapping a row
 * opens the item's URL in a detail dialog, reports the item as read to MessageManager, greys its
 * title and lowers the floating button's notice count once per unread item.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;
import mobi.zendanix.integrate.layout.DialogLayoutFactory;
import mobi.zendanix.integrate.layout.TopBarBuilder;
import mobi.zendanix.integrate.message.MessageManager;
import mobi.zendanix.integrate.object.LoginSession;
import mobi.zendanix.integrate.support.ActivityNavigator;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;
import mobi.zendanix.integrate.support.StringResUtil;

public class MessageListDialog extends BaseDialog {

    private ResourceLoader imageLoader;

    /**
     * Shared across calls so the same dialog is reused while the activity stays the same; it is
     * replaced whenever getInstance sees another activity.
     */
    public static MessageListDialog instance;

    private LinearLayout contentRoot;

    /**
     * Data source for the rows. It is read each time the list is built and again inside every
     * row's click handler, so replacing it changes what later taps refer to.
     */
    private MessageNoticeBean notice;

    private Activity activity;

    /**
     * Stores the notice on this object but returns the static instance, which lets
     * getInstance(activity).setNotice(n).show() be chained.
     */
    public MessageListDialog setNotice(MessageNoticeBean notice) {
        this.notice = notice;
        return instance;
    }

    private MessageListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Creates a new dialog when none exists or when the cached one belongs to a different
     * activity, compared by reference; otherwise it reuses the cached one. Example: calls with
     * activity A and then A again share one dialog, and a later call with B replaces the instance.
     */
    public static MessageListDialog getInstance(Activity activity) {
        if (instance == null || instance.activity != activity)
            instance = new MessageListDialog(activity);
        return instance;
    }

    /**
     * Android calls onCreate once, during the first show, so the window setup and the first build
     * happen at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        buildMessageList();
    }

    /**
     * Makes the dialog window fill the screen with a transparent background, no title, horizontal
     * centering and zero offsets, and keeps it open on outside touches.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Window features must be requested before content is added to the window, so this runs
        // before any layout is built.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The flag is assigned rather than added, so the window's other attribute flags are
        // replaced by FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Gets a root layout from DialogLayoutFactory, then adds a top bar and a scroll view that
     * holds a vertical list of message rows.
     */
    private void buildMessageList() {
        contentRoot = new DialogLayoutFactory().createDialogLayout(activity, this);

        String leftDrawable = "back1.png";
        String rightDrawable = "zendanix_close.png";
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil.getString(activity, "flow_notice_title")).setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable).setTitleListener(new PairEventListener() {
                    // The bar's title action closes the dialog; its failure callback is left
                    // empty.
                    @Override
                    public void onSuccess() {
                        MessageListDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, imageLoader, false,
                true);

        ScrollView scrollView = new ScrollView(activity);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        // A null item list adds nothing, which leaves only the top bar and an empty scroll area.
        if (notice.getData().items != null) {
            // An empty list shows the no_notice text in place of rows, and the loop below then
            // runs zero times.
            if (notice.getData().items.size() == 0) {

                TextView nullTv = new TextView(activity);
                LinearLayout.LayoutParams nullTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nullTv.setText(StringResUtil.getString(activity, "no_notice"));
                nullTv.setTextColor(Color.BLACK);
                nullTv.setLayoutParams(nullTvParams);
                contentLayout.addView(nullTv);

            }
            // Each item becomes a 40-dip row with 10-dip side margins, converted to pixels by
            // DensityUtil.
            for (int i = 0; i < notice.getData().items.size(); i++) {

                RelativeLayout messageLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 40));
                messageLayoutParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);
                messageLayout.setLayoutParams(messageLayoutParams);


                final TextView messageTv = new TextView(activity);
                messageTv.setTextColor(Color.BLACK);
                RelativeLayout.LayoutParams messageTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                messageTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                messageTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
                messageTv.setLayoutParams(messageTvParams);
                messageTv.setText(notice.getData().items.get(i).getTitle());

                // A read flag of "0" means unread and keeps the title black; any other value greys
                // it.
                if (!notice.getData().items.get(i).getRead().equals("0")) {
                    messageTv.setTextColor(Color.GRAY);
                } else {
                    messageTv.setTextColor(Color.BLACK);
                }

                ImageView rightBackImg = new ImageView(activity);
                rightBackImg.setImageDrawable(ResourceLoader.loadBitmapDrawable("right_back.png"));
                RelativeLayout.LayoutParams rightBackImgParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(activity, 20), DensityUtil.dipToPx(activity, 20));
                rightBackImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightBackImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rightBackImg.setLayoutParams(rightBackImgParams);

                // A half-dip grey line pinned to the bottom of the row separates it from the next
                // row.
                View slideView = new View(activity);
                RelativeLayout.LayoutParams slideViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 0.5f));
                slideViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                slideView.setBackgroundColor(Color.GRAY);
                slideView.setLayoutParams(slideViewParams);

                messageLayout.addView(rightBackImg);
                messageLayout.addView(messageTv);
                messageLayout.addView(slideView);


                contentLayout.addView(messageLayout);

                // Copy of the index for the click handler, which looks up the item in the notice's
                // list when tapped rather than holding the item itself.
                final int finalI = i;
                messageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail dialog for the item's URL first, then records the read
                        // state.
                        ActivityNavigator.showMessageNoticeDetailDialog(activity, notice.getData().items.get(finalI).getUrl());

                        //标记消息为已读状态
                        String id = notice.getData().items.get(finalI).getId();
                        // The read report is sent on every tap, even for items already read; only
                        // the local count update below is guarded.
                        MessageManager.getInstance().markAsRead(LoginSession.getInstance().getLoginAccount(), id);

                        messageTv.setTextColor(Color.GRAY);

                        // This guard makes the count drop once per item. The first tap on an item
                        // flagged "0" sets the flag to "1" and lowers the count, for example from
                        // 3 to 2; later taps find "1" and leave the count at 2.
                        if (!notice.getData().items.get(finalI).getRead().equals("1")) {
                            notice.getData().items.get(finalI).setRead("1");

                            //消息数量减一
                            int number = DefaultGameMethod.getInstance().floatButton.getNoticeCount();
                            DefaultGameMethod.getInstance().floatButton.updateNoticeCount(--number);
                        }
                    }
                });
            }
        }

        // The top bar is added before the scroll view so it sits above the list in the root
        // layout.
        scrollView.addView(contentLayout);
        contentRoot.addView(topBar);
        contentRoot.addView(scrollView);
    }

    /**
     * On the first call, super.show runs onCreate, so contentRoot is set before it is cleared
     * here. Every show then clears the current root and rebuilds from the notice field, so the
     * rows reflect read flags changed by earlier taps.
     */
    @Override
    public void show() {
        super.show();
        contentRoot.removeAllViews();
        rebuildMessageList();
    }

    /**
     * Follows the same steps as buildMessageList, with contentRoot reassigned to a fresh layout
     * from the factory before the top bar and list are added to it.
     */
    private void rebuildMessageList() {
        contentRoot = new DialogLayoutFactory().createDialogLayout(activity, this);

        String leftDrawable = "back1.png";
        String rightDrawable = "zendanix_close.png";
        TopBarBuilder dialogTitle = new TopBarBuilder()
                .setTitle(StringResUtil.getString(activity, "flow_notice_title")).setLeftDrawable(leftDrawable)
                .setRightDrawable(rightDrawable).setTitleListener(new PairEventListener() {
                    @Override
                    public void onSuccess() {
                        MessageListDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
        RelativeLayout topBar = dialogTitle.build(activity, imageLoader, false,
                true);

        ScrollView scrollView = new ScrollView(activity);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        if (notice.getData().items != null) {
            if (notice.getData().items.size() == 0) {

                TextView nullTv = new TextView(activity);
                LinearLayout.LayoutParams nullTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nullTv.setText(StringResUtil.getString(activity, "no_notice"));
                nullTv.setTextColor(Color.BLACK);
                nullTv.setLayoutParams(nullTvParams);
                contentLayout.addView(nullTv);

            }
            for (int i = 0; i < notice.getData().items.size(); i++) {

                RelativeLayout messageLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams messageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 40));
                messageLayoutParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);
                messageLayout.setLayoutParams(messageLayoutParams);


                final TextView messageTv = new TextView(activity);
                messageTv.setTextColor(Color.BLACK);
                RelativeLayout.LayoutParams messageTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                messageTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                messageTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
                messageTv.setLayoutParams(messageTvParams);
                messageTv.setText(notice.getData().items.get(i).getTitle());

                // Items marked read by earlier taps carry "1" here and so come back grey.
                if (!notice.getData().items.get(i).getRead().equals("0")) {
                    messageTv.setTextColor(Color.GRAY);
                } else {
                    messageTv.setTextColor(Color.BLACK);
                }

                ImageView rightBackImg = new ImageView(activity);
                rightBackImg.setImageDrawable(ResourceLoader.loadBitmapDrawable("right_back.png"));
                RelativeLayout.LayoutParams rightBackImgParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(activity, 20), DensityUtil.dipToPx(activity, 20));
                rightBackImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightBackImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rightBackImg.setLayoutParams(rightBackImgParams);

                View slideView = new View(activity);
                RelativeLayout.LayoutParams slideViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 0.5f));
                slideViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                slideView.setBackgroundColor(Color.GRAY);
                slideView.setLayoutParams(slideViewParams);

                messageLayout.addView(rightBackImg);
                messageLayout.addView(messageTv);
                messageLayout.addView(slideView);


                contentLayout.addView(messageLayout);

                final int finalI = i;
                messageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.showMessageNoticeDetailDialog(activity, notice.getData().items.get(finalI).getUrl());

                        //标记消息为已读状态
                        String id = notice.getData().items.get(finalI).getId();
                        MessageManager.getInstance().markAsRead(LoginSession.getInstance().getLoginAccount(), id);

                        messageTv.setTextColor(Color.GRAY);

                        // The same once-per-item guard as in the first build, which keeps the
                        // floating count in step with the read flags.
                        if (!notice.getData().items.get(finalI).getRead().equals("1")) {
                            notice.getData().items.get(finalI).setRead("1");

                            //消息数量减一
                            int number = DefaultGameMethod.getInstance().floatButton.getNoticeCount();
                            DefaultGameMethod.getInstance().floatButton.updateNoticeCount(--number);
                        }

                    }
                });
            }
        }

        scrollView.addView(contentLayout);
        contentRoot.addView(topBar);
        contentRoot.addView(scrollView);
    }
}
