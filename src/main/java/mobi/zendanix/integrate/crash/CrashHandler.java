/*
 * Installs one shared crash handler as the process-wide default for uncaught exceptions, and keeps
 * whichever handler was the default before. On a crash it logs a line, blocks the crashing thread
 * for three seconds and then passes the throwable to that earlier handler. Private helpers turn a
 * throwable into stack-trace text and write it to a timestamped file in a crashLog folder on
 * external storage. Other helpers parse an exception type and a short summary out of a trace,
 * gather app version and device fields, and show a toast from a thread of their own.
 */
package mobi.zendanix.integrate.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 捕获异常、记录log
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Debug Log Tag*/
    private static final String TAG = "CustomCrashHandler";
    /** CrashHandler实例*/
    private static CrashHandler instance = new CrashHandler();
    /** Context */
    private Context context;
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /** 外部存储目录 */
    private static final String externalDir = Environment.getExternalStorageDirectory().toString();

    /**
     * stackTrace is set by saveCrashLog, and errorMessage and errorType by parseExceptionInfo.
     * parseExceptionInfo appends to errorMessage without clearing it first, so its text builds on
     * whatever an earlier call left there.
     */
    private String stackTrace = "";
    private String errorMessage = "";
    private String errorType = "";

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        // The instance is created eagerly when the class loads, so every caller gets the same
        // object without any locking.
        return instance;
    }

    /**
     * 捕获异常，交给系统默认的处理类
     *
     * @param t
     * @param ex
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // The catch covers an InterruptedException from the sleep and anything the delegated
        // handler throws, so this handler never throws out itself.
        try {
            // 如果想自己处理异常信息，showToast() 方法肯定是在非UI线程内执行的
            // 可以在showToast方法内执行Looper.prepare(); 和 Looper.loop();
            if (!isHandled(ex) && defaultHandler != null) {
                Log.e("zendanix_debug","CustomCrashHandler Exception");
                Thread.sleep(3000);
                //结束整个应用程序
                defaultHandler.uncaughtException(t, ex);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("zendanix_debug","CustomCrashHandler inner Exception");
        }

    }

    /**
     * 是否已自行处理异常，目前总是返回false
     *
     * @param ex
     * @return
     */
    private boolean isHandled(Throwable ex) {
        // Both paths return false, for null and non-null input alike.
        if (ex == null)
            return false;

        return false;
    }

    /**
     * 从栈trace中解析出异常类型和摘要信息
     *
     * @param exceptionString 整个的栈trace
     */
    private void parseExceptionInfo(String exceptionString) {
        // Null or empty input sets both fields to the generic RuntimeException name and stops.
        if (TextUtils.isEmpty(exceptionString)) {
            errorType = "java.lang.RuntimeException";
            errorMessage = "java.lang.RuntimeException";
            return;
        }

        String[] arrayException = exceptionString.split("\n");
        if (null == arrayException) {
            errorType = "java.lang.RuntimeException";
            errorMessage = "java.lang.RuntimeException";
            return;
        }

        // 前5行内，保留原始异常信息，不做处理
        int headLineNum = Math.min(arrayException.length, 5);
        // Up to the first five lines are copied into errorMessage unchanged, each followed by a
        // newline.
        for (int i = 0; i < headLineNum; i++) {
            errorMessage += arrayException[i] + "\n";
        }

        boolean hasCausedby = false;
        int causedbyPose = -1;
        for (int i = 0; i < arrayException.length; i++) {
            String s = arrayException[i];
            int index = s.indexOf("Caused by:");

            // Caused by: ，保留这一行
            if (!hasCausedby && -1 != index) {
                hasCausedby = true;
                causedbyPose = i;
                // A Caused by line inside the first five was already copied, so it is added only
                // when it falls later.
                if (i >= headLineNum) {
                    errorMessage += s + "\n";
                }

                int indexTail = s.indexOf("Exception");
                if (-1 != indexTail) {
                    errorType = s.substring(index + ("Caused by:".length() + 1), indexTail + "Exception".length());
                } else {
                    // With no "Exception" in the line, the text up to "Error" is used, and failing
                    // that the whole rest of the line.
                    int indexError = s.indexOf("Error");
                    if (-1 != indexError) {
                        errorType = s.substring(index + ("Caused by:".length() + 1), indexError + "Error".length());
                    } else {
                        errorType = s.substring(index + ("Caused by:".length() + 1));
                    }
                }
            }

            // Caused by : 后面连续的4行，不做处理
            if (hasCausedby && i >= headLineNum && i > causedbyPose && i < causedbyPose + 5) {
                errorMessage += s + "\n";
            }

            // 出现Caused by之前，取含有Exception的行作为异常类型
            if (!hasCausedby) {
                int indexException = s.indexOf("Exception");
                if (-1 != indexException) {
                    errorType = s.substring(0, indexException + "Exception".length());
                }
            }
        }

        // A trace made only of newlines splits into an empty array, so nothing gets copied and
        // this fallback applies.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "java.lang.RuntimeException";
        }
        // Removes the single newline left by the last append.
        if (errorMessage.endsWith("\n")) {
            errorMessage = errorMessage.substring(0, errorMessage.length() - "\n".length());
        }

        if (TextUtils.isEmpty(errorType)) {
            errorType = "java.lang.RuntimeException";
        } else {
            // A type longer than 100 characters, such as a whole long Caused by line with no
            // Exception or Error in it, is replaced by the generic name.
            if (errorType.length() > 100)
                errorType = "java.lang.RuntimeException";
        }

    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Log.e("zendanix_debug","CustomCrashHandler Exception mDefaultHandler = " + defaultHandler);
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Toast 异常
     *
     * @param context
     * @param msg
     */
    private void showToast(final Context context, final String msg) {
        // 让Toast显示起来
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A Toast needs a Looper on its thread, so this worker prepares one, and loop()
                // keeps it running so the toast can show; loop() blocks, so the thread stays
                // alive.
                Looper.prepare(); // 让Toast显示出来
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }).start();
    }

    /**   获取设备Build 信息, */
    private HashMap<String, String> collectDeviceInfo(Context context) {

        // Fills the keys versionName, versionCode, MODEL, SDK_INT and PRODUCT, turning numbers
        // into strings by concatenating them with "".
        HashMap<String, String> map = new HashMap<String, String>();
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        map.put("versionName", mPackageInfo.versionName);
        map.put("versionCode", "" + mPackageInfo.versionCode);
        map.put("MODEL", "" + Build.MODEL);
        map.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        map.put("PRODUCT", "" + Build.PRODUCT);

        return map;
    }

    /**  获取格式化的exception堆栈信息 */
    private String getStackTrace(Throwable throwable) {
        // printStackTrace writes into the StringWriter, and closing the PrintWriter flushes it
        // before the text is logged under TAG and returned.
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        Log.e(TAG, mStringWriter.toString());
        return mStringWriter.toString();
    }

    /**
     * Returns the log file path, or null when external storage is not mounted; a failed write is
     * caught and the path is still returned.
     */
    private String saveCrashLog(Context context, Throwable ex) {
        String fileName = null;
        StringBuffer sb = new StringBuffer();

        // 获取格式化的exception堆栈信息
        sb.append(getStackTrace(ex));
        // The trace is kept in stackTrace even when no file is written.
        stackTrace = sb.toString();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File dir = new File(externalDir + File.separator
                    + "crashLog" + File.separator);
            if (!dir.exists()) {
                // mkdir creates only the last level of the path.
                dir.mkdir();
            }
            try {
                // Names follow yyyy-MM-dd-HH-mm-ss plus ".log", so two crashes in the same second
                // share a name, and the second write truncates the first file.
                fileName = dir.toString()
                        + File.separator
                        + formatTime(System.currentTimeMillis())
                        + ".log";
                FileOutputStream fos = new FileOutputStream(fileName);
                fos.write(sb.toString().getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

    private String formatTime(long milliseconds){
        // Changes the JVM default time zone for the whole process, not just for this format.
        System.setProperty("user.timezone","Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return format.format(new Date(milliseconds));
    }
}
