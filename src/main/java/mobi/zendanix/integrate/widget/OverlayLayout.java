/*
 * Base for overlays that track their own visibility in the shown flag. show and hide act only when
 * the state changes, and they call the onShow or onHide hook before switching visibility. Each
 * constructor calls the abstract initView to build the content.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class OverlayLayout extends RelativeLayout {

    protected boolean shown = false;
    /**
     * Stays empty unless the title constructor is used.
     */
    protected String title = "";

    /**
     * 浮层布局
     * @param context
     */
    public OverlayLayout(Context context) {
        super(context);
        // initView runs inside this constructor, before a subclass's own field initializers, so it
        // must not rely on them.
        initView(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OverlayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    public OverlayLayout(Context context,String title){
        super(context);
        // The title is set before initView so the subclass can read it while building its views.
        this.title=title;
        initView(context);
    }

    /**
     * 是否显示
     * @return
     */
    public boolean isShowing() {
        return shown;
    }

    /**
     * 显示浮层
     */
    public void show() {
        if (!shown) {
            onShow();

            /* 布局显示 */
            setVisibility(View.VISIBLE);

            shown = true;
        }
    }

    /**
     * 隐藏浮层
     */
    public void hide() {
        if (shown) {
            onHide();

            setVisibility(View.GONE);
            shown = false;
        }
    }
    protected void onShow() {}

    protected void onHide() {}

    protected abstract void initView(Context context);
}
