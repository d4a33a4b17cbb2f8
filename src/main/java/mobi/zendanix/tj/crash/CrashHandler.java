/*
 * Captures uncaught exceptions for the whole process, reduces the stack trace to a short exception
 * name and a bounded head trace, and hands them to ReportDispatcher for upload. init stores the
 * context and installs this singleton as the default handler, keeping the previous one. On a
 * crash, uncaughtException runs handleException. That method prints the trace to text, parses it
 * into the exceptionName and headTrace fields, and reports it. Because handleException always
 * returns false, the previous handler is then called after a one-second pause.
 */
package mobi.zendanix.tj.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import mobi.zendanix.tj.upload.ReportDispatcher;
import mobi.zendanix.tj.util.DebugLog;

// 捕捉异常类
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CustomCrashHandler";
    private static final String sdCardPath = Environment.getExternalStorageDirectory().toString();
    /**
     * Eager singleton, so crashes from every thread go through this one instance and its shared
     * fields.
     */
    private static CrashHandler instance = new CrashHandler();
    private String stackTrace = "";
    private String headTrace = "";
    private String exceptionName = "";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Set on the first crash and never cleared, so any later or nested uncaught exception returns
     * at once without reporting or delegating.
     */
    private boolean handlingCrash = false;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (handlingCrash)
                return;
            handlingCrash = true;
            if (!handleException(ex)) {
                if (defaultHandler != null) {
                    // The report has only been queued on a worker thread, and this pause delays
                    // the previous handler by one second after queuing.
                    Thread.sleep(1000);
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logForce("CustomCrashHandler inner Exception");
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        stackTrace = getStackTraceText(ex);
        parseStackTrace(stackTrace);
        // Needs init to have stored the context, because this call may create the dispatcher
        // singleton from it.
        ReportDispatcher.getInstance(context).reportError(exceptionName, headTrace);
        return false;
    }

    //解析错误堆栈
    private void parseStackTrace(String stackTrace) {
        try {
            if (TextUtils.isEmpty(stackTrace)) {
                exceptionName = "java.lang.RuntimeException";
                headTrace = "java.lang.RuntimeException";
                return;
            }

            String[] arrayException = stackTrace.split("\n");
            if (null == arrayException) {
                exceptionName = "java.lang.RuntimeException";
                headTrace = "java.lang.RuntimeException";
                return;
            }

            boolean hasCausedby = false;
            int causedbyPose = -1;
            // headTrace always gets the first lines of the trace, up to 30 of them.
            int headLineNum = Math.min(arrayException.length, 30);
            for (int i = 0; i < headLineNum; i++) {
                headTrace += arrayException[i] + "\n";
            }

            for (int i = 0; i < arrayException.length; i++) {
                String line = arrayException[i];
                int index = line.indexOf("Caused by:");
                // Only the first Caused by line counts, and its name replaces any name taken from
                // earlier lines.
                if (!hasCausedby && -1 != index) {
                    hasCausedby = true;
                    causedbyPose = i;
                    // A cause line past the first 30 is not yet in headTrace, so it is added here.
                    if (i >= headLineNum)
                        headTrace += line + "\n";
                    int indexTail = line.indexOf("Exception");
                    if (-1 != indexTail) {
                        // For "Caused by: java.lang.IllegalStateException: boom", index is 0, so
                        // the start is 11, and the word Exception starts at 33, so substring(11,
                        // 42) gives "java.lang.IllegalStateException". An Error name is cut the
                        // same way; otherwise the rest of the line is kept.
                        exceptionName = line.substring("Caused by:".length() + index + 1, "Exception".length() + indexTail);
                    } else {
                        indexTail = line.indexOf("Error");
                        if (-1 != indexTail)
                            exceptionName = line.substring("Caused by:".length() + index + 1, "Error".length() + indexTail);
                        else
                            exceptionName = line.substring("Caused by:".length() + index + 1);
                    }
                }
                if (hasCausedby && i >= headLineNum && i > causedbyPose && i < causedbyPose + 30) {
                    headTrace += line + "\n";
                }
                if (!hasCausedby && i == 0) {
                    // Until a cause is found, the name is the first line's text up to the end
                    // of the word Exception; frame lines are left out.
                    int index_flag = line.indexOf("Exception");
                    if (-1 != index_flag)
                        exceptionName = line.substring(0, "Exception".length() + index_flag);
                }
            }

            if (TextUtils.isEmpty(headTrace)) {
                headTrace = "java.lang.RuntimeException";
            }
            // Drop the final newline, then cap the trace at 8192 characters.
            if (headTrace.endsWith("\n")) {
                headTrace = headTrace.substring(0, headTrace.length() - "\n".length());
            }
            if (TextUtils.isEmpty(headTrace)) {
                headTrace = "java.lang.RuntimeException";
            } else if (headTrace.length() > 8 * 1024) {
                headTrace = headTrace.substring(0, 8 * 1024);
            }

            if (TextUtils.isEmpty(exceptionName)) {
                exceptionName = "java.lang.RuntimeException";
            } else if (exceptionName.length() > 100) {
                exceptionName = "java.lang.RuntimeException";
            }
        } catch (Exception e) {
            // Any parsing error resets both values to the generic name, such as a substring start
            // past the end when a line ends right after Caused by:.
            e.printStackTrace();
            exceptionName = "java.lang.RuntimeException";
            headTrace = "java.lang.RuntimeException";
        }
    }

    //注册自定义CrashHandler
    public void init(Context context) {
        // Must run before any crash so that handleException has a context for the dispatcher. The
        // prior handler is read before it is replaced, so it can still be called.
        this.context = context;
        // 获取默认的UncaughtException处理器（再次 init 时不把自己当作它）
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置自定义CrashHandler为默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // 打印crash日志
    private String logStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Writes the full trace with its cause chain, and the same text is logged at error level
        // under TAG and returned.
        t.printStackTrace(pw);
        pw.close();
        Log.e(TAG, sw.toString());
        return sw.toString();
    }

    // 获取crash内容
    private String getStackTraceText(Throwable ex) {
        return logStackTrace(ex);
    }
}
