package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/** The flat, capitalised button of the payment form. */
public class MDButton extends Button {

    public MDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(true);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        setStateListAnimator(null);
    }
}
