/*
 * Finds SDK resources by name. Static helpers read files bundled on the class path under
 * assets/mobi/zendanix/sdk/ through the class loader and turn them into streams or drawables. One
 * instance method reads from the app's AssetManager using the stored context instead. Layout and
 * view ids are resolved by name with Resources.getIdentifier against the app's package, and load
 * failures are logged and give null.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;

import mobi.zendanix.integrate.resource.NinePatchUtils;

public class ResourceLoader {

    Context context;
    /**
     * Holds the stream last opened by loadAssetDrawable; each call replaces it.
     */
    InputStream stream;

    public ResourceLoader(Context context) {
        this.context = context;
    }

    public static InputStream openResource(String resource){
        InputStream inputStream = null;
        String inputPath = "assets/mobi/zendanix/sdk/" + resource;
        try {
            ClassLoader classLoader = ResourceLoader.class.getClassLoader();
            // getResourceAsStream returns null when nothing exists at the path, so a missing file
            // gives null without reaching the catch below.
            inputStream = classLoader.getResourceAsStream(inputPath);
        } catch (Exception e) {
            Log.e("getInputStream", "no resource file:" + inputPath);
        }  catch (OutOfMemoryError e) {
            Log.e("getInputStream", "out of memory:" + inputPath);
        }
        return inputStream;
    }
    /**
     * 从类路径资源加载Drawable对象
     * @return
     */
    public static Drawable loadBitmapDrawable(String resource){
    	Drawable bitmapDrawable = null;
    	String inputPath="assets/mobi/zendanix/sdk/"+resource;
    	try {
    		ClassLoader classLoader = ResourceLoader.class.getClassLoader();
    		InputStream stream = classLoader.getResourceAsStream(inputPath);
			bitmapDrawable = BitmapDrawable.createFromStream(stream, inputPath);
		} catch (Exception e) {
			Log.e("getBitmapDrawable", "no resource file:" + inputPath);
        }  catch (OutOfMemoryError e) {
        	Log.e("getBitmapDrawable", "out of memory:" + inputPath);
        }
    	return bitmapDrawable;
    }

    /**
     * Resolved by name at runtime, so it returns 0 when the app package has no layout of that
     * name.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    public static Drawable loadTestDrawable(String resource){
        Drawable bitmapDrawable = null;
        // The name is appended directly after test/sucai with no separator, so the caller must
        // include any leading slash.
        String inputPath="test/sucai"+resource;
        try {
            ClassLoader classLoader = ResourceLoader.class.getClassLoader();
            InputStream stream = classLoader.getResourceAsStream(inputPath);
            bitmapDrawable = BitmapDrawable.createFromStream(stream, inputPath);
        } catch (Exception e) {
            Log.e("getBitmapDrawable", "no resource file:" + inputPath);
        }  catch (OutOfMemoryError e) {
            Log.e("getBitmapDrawable", "out of memory:" + inputPath);
        }
        return bitmapDrawable;
    }
    
    public  Drawable loadAssetDrawable(String resource){
    	Drawable bitmapDrawable = null;
    	try {
    		AssetManager assets = context.getAssets();
    		// Paths here are relative to the app's assets folder, without the class-path prefix
    		// that the static loaders add.
    		stream = assets.open(resource);
    		bitmapDrawable = BitmapDrawable.createFromStream(stream, null);
		} catch (Exception e) {
			Log.e("getBitmapDrawable", "no resource file:" + resource);
        }  catch (OutOfMemoryError e) {
        	Log.e("getBitmapDrawable", "out of memory:" + resource);
        }
    	return bitmapDrawable;
    }

    public static View findViewByName(Context context, View layout, String name) {
        int viewId = getViewId(context, name);
        return layout.findViewById(viewId);
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    public static Drawable loadDrawable(Context context,String resource){
        Drawable bitmapDrawable = null;
        String inputPath="assets/mobi/zendanix/sdk/"+resource;
        try {
            ClassLoader classLoader = ResourceLoader.class.getClassLoader();
            InputStream stream = classLoader.getResourceAsStream(inputPath);
            // Parsing is handed to NinePatchUtils along with the context. Only Exception is caught
            // here, so an OutOfMemoryError propagates, unlike in the other loaders.
            bitmapDrawable =  NinePatchUtils.createDrawableWithResources(context,stream);
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
        return bitmapDrawable;
    }

    public static View getContentView(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content frame's first child is the root view set by setContentView; getChildAt
        // returns null when the frame is empty.
        return contentView.getChildAt(0);
    }
}
