/*
 * Keeps one lazily created instance that forwards each kind of event to ReportDispatcher. start
 * registers CrashHandler with the application context, then creates the dispatcher with a context.
 * The report methods later fetch the dispatcher without a context, so they rely on start having
 * run. reportWrong queues through reportEvent and uploadWrongNow flushes the queue; every other
 * report goes through uploadClick.
 */
package mobi.zendanix.tj;

import android.content.Context;

import mobi.zendanix.tj.crash.CrashHandler;
import mobi.zendanix.tj.upload.ReportDispatcher;
import mobi.zendanix.tj.util.DebugLog;

public class ReportManager {

    private static ReportManager instance;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Any exception is caught here, so a failed start leaves only a stack trace and later reports
     * may fail in turn.
     */
    public void start(Context context, ZendaNixTjEventInfo eventInfo) {
        try {
            DebugLog.logForce("tj create");
            CrashHandler.getInstance().init(context.getApplicationContext());
            ReportDispatcher.getInstance(context);
        	// Overwrites the caller's key, so the passed object carries sdk_active from then on.
        	eventInfo.setEventKey("sdk_active");
            reportActive(eventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报启动事件
     * 
     * @param eventInfo
     */
    public void reportActive(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报加载事件
     * 
     * @param eventInfo
     */
    public void reportLoad(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报登录事件
     * 
     * @param eventInfo
     */
    public void reportLogin(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报注册事件
     * 
     * @param eventInfo
     */
    public void reportRegister(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报支付事件
     * 
     * @param eventInfo
     */
    public void reportPayment(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报点击事件
     * 
     * @param eventInfo
     */
    public void reportOnclick(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().uploadClick(eventInfo);
    }

    /**
     * 上报行为报告
     * 
     * @param eventInfo
     */
    public void reportWrong(ZendaNixTjEventInfo eventInfo) {
        ReportDispatcher.getInstance().reportEvent(eventInfo);
    }

    /**
     * 立即上报行为报告
     */
    public void uploadWrongNow() {
        ReportDispatcher.getInstance().uploadNow();
    }
}
