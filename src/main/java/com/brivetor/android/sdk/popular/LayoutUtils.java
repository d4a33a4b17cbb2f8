package com.brivetor.android.sdk.popular;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

/** Builds the views and layout parameters of the payment screens in code. */
public class LayoutUtils {

    public static LinearLayout.LayoutParams linearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams linearParams(int width, int height, int gravity) {
        LinearLayout.LayoutParams params = linearParams(width, height);
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams createLayoutParams(int width, int height) {
        return linearParams(width, height);
    }

    public static RelativeLayout.LayoutParams relativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return relativeParams(width, height);
    }

    public static LinearLayout createLinearLayout(Context context, int orientation, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return layout;
    }

    public static LinearLayout createLinearLayout(Context context, int orientation, int width, int height,
                                                  int left, int top, int right, int bottom) {
        LinearLayout layout = createLinearLayout(context, orientation, width, height);
        layout.setPadding(left, top, right, bottom);
        return layout;
    }

    public static RelativeLayout createRelativeLayout(Context context, int width, int height) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return layout;
    }

    public static ListView createListView(Context context) {
        ListView list = new ListView(context);
        list.setLayoutParams(linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setLayoutParams(linearParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1)));
        return divider;
    }

    public static View createSpace(Context context) {
        View space = new View(context);
        space.setLayoutParams(linearParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 8)));
        return space;
    }
}
