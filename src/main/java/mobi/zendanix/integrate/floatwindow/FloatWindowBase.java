/*
 * A floating ball laid over the activity's content, docked to its left (location 0) or right (1)
 * edge at height y. Dragging moves it; on release it snaps to the nearer edge and, after a pause,
 * slides half out of sight. A tap opens the menu of its side (the left view when docked left, the
 * right view when docked right); a tap on the open menu's background closes it. Subclasses build
 * the views and badges through the hooks below; show() and hide() put it on screen and take it off.
 */
package mobi.zendanix.integrate.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class FloatWindowBase extends FrameLayout {

    private static final long SLIDE_DELAY = 3000;

    protected int currentLocation;

    private final Activity activity;
    private final int y;
    private View logoView;
    private View leftView;
    private View rightView;

    private final Runnable slideOut = new Runnable() {
        @Override
        public void run() {
            if (!isMenuShowing()) {
                if (currentLocation == 0) {
                    slideOutLeft(logoView);
                } else {
                    slideOutRight(logoView);
                }
            }
        }
    };

    public FloatWindowBase(Activity activity, int location, int y) {
        super(activity);
        this.activity = activity;
        this.currentLocation = location;
        this.y = y;
    }

    protected abstract View createLeftView();

    protected abstract View createRightView();

    protected abstract View createLogoView();

    protected abstract void showLeftBadge();

    protected abstract void showRightBadge();

    protected abstract void resetLogo(int location, View logo);

    protected abstract void onLogoDragging(View view, boolean isMenuOpen, boolean isSlide, float position);

    public abstract void slideOutLeft(View view);

    public abstract void slideOutRight(View view);

    protected abstract void refreshLeftBadges(View view);

    protected abstract void refreshRightBadges(View view);

    protected abstract void refreshLeftNoticeBadge(View view);

    protected abstract void checkActivityState();

    /** Puts the ball on the activity's content (built on first use), docked on its side. */
    public void show() {
        build();
        if (getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            params.topMargin = y;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
        }
        setVisibility(VISIBLE);
        dock(currentLocation);
        refreshLeftNoticeBadge(leftView);
    }

    /** Builds the ball and its menus once, the menus closed; the menu may be opened or closed before it is first shown. */
    private void build() {
        if (logoView == null) {
            logoView = createLogoView();
            leftView = createLeftView();
            rightView = createRightView();
            addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
            addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
            leftView.setVisibility(GONE);
            rightView.setVisibility(GONE);
            OnClickListener collapse = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseMenu();
                }
            };
            leftView.setOnClickListener(collapse);
            rightView.setOnClickListener(collapse);
            logoView.setOnTouchListener(new DragListener());
        }
    }

    public void hide() {
        if (logoView != null) {
            checkActivityState();
            removeCallbacks(slideOut);
        }
        setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return leftView != null && (leftView.getVisibility() == VISIBLE || rightView.getVisibility() == VISIBLE);
    }

    public void expandMenu() {
        build();
        removeCallbacks(slideOut);
        logoView.setVisibility(GONE);
        if (currentLocation == 0) {
            leftView.setVisibility(VISIBLE);
            refreshLeftBadges(leftView);
        } else {
            rightView.setVisibility(VISIBLE);
            refreshRightBadges(rightView);
        }
    }

    public void collapseMenu() {
        build();
        leftView.setVisibility(GONE);
        rightView.setVisibility(GONE);
        logoView.setVisibility(VISIBLE);
        dock(currentLocation);
    }

    private void dock(int location) {
        currentLocation = location;
        ((LayoutParams) logoView.getLayoutParams()).gravity =
                (location == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        logoView.requestLayout();
        resetLogo(location, logoView);
        if (location == 0) {
            showRightBadge();
        } else {
            showLeftBadge();
        }
        removeCallbacks(slideOut);
        postDelayed(slideOut, SLIDE_DELAY);
    }

    private class DragListener implements OnTouchListener {
        private float downX;
        private float downY;
        private float startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(slideOut);
                    resetLogo(currentLocation, v);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startY = getTranslationY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                    }
                    if (dragging) {
                        v.setTranslationX(dx);
                        setTranslationY(startY + dy);
                        onLogoDragging(v, isMenuShowing(), false, event.getRawX());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dock(event.getRawX() < getWidth() / 2f ? 0 : 1);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        expandMenu();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
