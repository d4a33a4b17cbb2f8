package com.brivetor.android.sdk.popular;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;

/** Colours the payment screens' widgets with the theme colour. */
public class ViewUtils {

    /** Colours the line under a text field. */
    public static void setStrokeColor(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** Colours a check box's box, or another widget's line. */
    public static void setTintColor(View view, int color) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonTintList(ColorStateList.valueOf(color));
        } else {
            setStrokeColor(view, color);
        }
    }
}
