package com.brivetor.android.sdk.popular;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** Loads the images that ship in the app's assets under brivetor/. */
public class ResourceUtils {

    /** Returns the image assets/brivetor/NAME.png, or null when there is none. */
    public static Bitmap loadBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open("brivetor/" + name + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("ResourceUtils", "no image " + name);
            return null;
        }
    }

    public static Bitmap loadLogo(Context context) {
        return loadBitmap(context, "logo");
    }
}
