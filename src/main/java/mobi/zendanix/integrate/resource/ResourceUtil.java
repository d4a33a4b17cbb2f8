/*
 * Loads images and raw streams for the SDK, either from the class loader under the fixed prefix
 * "assets/mobi/zendanix/integrate/res/" or from the app's AssetManager. Each loader catches
 * exceptions and OutOfMemoryError, logs them under the tag "GameSDK" and returns null.
 */
package mobi.zendanix.integrate.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

public class ResourceUtil {

    /**
     * For path "icon.png" this looks up "assets/mobi/zendanix/integrate/res/icon.png"; the caller
     * owns and must close the stream, which is null when no such resource exists.
     */
    public static InputStream openResource(String path) {
        InputStream is = null;
        String resource = "assets/mobi/zendanix/integrate/res/" + path;
        try {
            is = ResourceUtil.class.getClassLoader().getResourceAsStream(resource);

        } catch (Exception e) {
            Log.e("GameSDK", "no resource file:" + resource);
        } catch (OutOfMemoryError error) {
            Log.e("GameSDK", "out of memory:" + resource);
        }
        return is;
    }

    /**
     * Decodes the resource as a plain image, so nine-patch borders stay in the picture; use
     * loadNinePatchDrawable for those.
     */
    public static Drawable loadDrawable(String path) {

        Drawable drawable = null;
        String resource = "assets/mobi/zendanix/integrate/res/" + path;
        try {
            InputStream is = ResourceUtil.class.getClassLoader().getResourceAsStream(resource);
            drawable = BitmapDrawable.createFromStream(is, resource);
        } catch (Exception e) {
            Log.e("GameSDK", "no resource file:" + resource);
        } catch (OutOfMemoryError error) {
            Log.e("GameSDK", "out of memory:" + resource);
        }
        return drawable;
    }

    /**
     * 从assets中加载图片
     */
    public static Drawable loadAssetDrawable(Context context, String pathName) {
        Drawable drawable = null;
        try {
            // The path is relative to the app's assets folder, without the SDK prefix, and
            // AssetManager throws when the file is missing.
            InputStream is = context.getAssets().open(pathName);
            drawable = is != null ? BitmapDrawable.createFromStream(is, pathName) : null;
        } catch (Exception e) {
            Log.e("GameSDK", "no resource file from assets:" + pathName);
        } catch (OutOfMemoryError error) {
            Log.e("GameSDK", "out of memory:" + pathName);
        }
        return drawable;
    }

    /**
     * 加载9.patch图片
     * 
     * @param path
     * @return
     */
    public static Drawable loadNinePatchDrawable(String path) {
        Drawable drawable = null;
        String resource = "assets/mobi/zendanix/integrate/res/" + path;

        try {
            InputStream is = ResourceUtil.class.getClassLoader().getResourceAsStream(resource);
            // An exception from decoding or building the chunk lands in the catch below, so the
            // caller gets null.
            drawable = NinePatchUtils.createDrawable(is);
        } catch (Exception e) {
            Log.e("GameSDK", "no resource file:" + resource);
        } catch (OutOfMemoryError error) {
            Log.e("GameSDK", "out of memory:" + resource);
        }
        return drawable;
    }
}
