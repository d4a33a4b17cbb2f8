/*
 * Builds analytics event payloads and queues them for local storage and upload. Each report goes
 * through buildEventInfo, which attaches a cached extension block of app version and device data
 * with a fresh report time. EventRouter then turns the event into JSON. Error events go to
 * uploadErrorLog on SdkUserActionPool with their own log files and are deferred unless uploadNow
 * forces a flush. Click events go to uploadLog on MyThreadPool and are sent immediately to an
 * endpoint chosen by their url type. The singleton keeps one application context and reuses the
 * same event and extension objects across calls.
 */
package mobi.zendanix.tj.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import mobi.zendanix.sdk.app.AppInfoUtil;
import mobi.zendanix.tj.EventRouter;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjExtInfo;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.DeviceInfo;
import mobi.zendanix.tj.util.DeviceInfoCollector;
import mobi.zendanix.tj.util.HttpUploader;
import mobi.zendanix.tj.util.MyThreadPool;
import mobi.zendanix.tj.util.RecordUploader;
import mobi.zendanix.tj.util.SdkUserActionPool;
import mobi.zendanix.tj.util.TjConstants;

/**
 * 统计信息分发器
 */
public class ReportDispatcher {


    private static final boolean debugEnabled = DebugLog.ENABLED;

    /**
     * Created lazily by getInstance(Context), and only the context of the first call is kept.
     */
    private static ReportDispatcher instance;

    /**
     * Static so that the no-argument getInstance can reach it; it stays null until
     * getInstance(Context) has run once.
     */
    private static Context appContext;

    private DeviceInfo deviceInfo;

    private ZendaNixTjExtInfo extInfo;

    private ZendaNixTjEventInfo eventInfo;

    private String lastClickData;

    private String lastEventData;

    private String appVersion = "";

    private String packageName;

    private String gameName;

    public static final String LOG_PREFIX = "NetMethod:";

    private ReportDispatcher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation, and once the instance exists the argument is ignored.
     */
    public static ReportDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDispatcher.class) {
                if (instance == null) {
                    instance = new ReportDispatcher(context);
                }
            }
        }
        return instance;
    }

    public static ReportDispatcher getInstance() {
        return getInstance(appContext);
    }

    /**
     * A non-empty label from the package manager replaces gameName. On failure or an empty label,
     * the value from setGameName, or null, is returned.
     */
    public String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            appName = applicationInfo.loadLabel(packageManager)
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(appName)) {
            gameName = appName;
        }
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPackageName() {
        // Always read from the context, so a value set through setPackageName is overwritten on
        // each call.
        packageName = appContext.getPackageName();
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static void log(String msg) {
        if (debugEnabled) {
            DebugLog.log(msg);
        }
    }

    private DeviceInfo initDeviceInfo(Context context) {
        deviceInfo = DeviceInfoCollector.collect(context);
        return deviceInfo;
    }

    /**
     * A null argument reuses the last event object, creating one the first time, so events share
     * state across calls. The extension block and device info are collected once and then reused
     * for every event. Only the report time, in milliseconds since the epoch, changes per call.
     */
    public ZendaNixTjEventInfo buildEventInfo(ZendaNixTjEventInfo info) {
        if (info == null) {
            if (eventInfo == null)
                eventInfo = new ZendaNixTjEventInfo();
        } else {
            eventInfo = info;
        }
        if (extInfo == null) {
            extInfo = new ZendaNixTjExtInfo();
            extInfo.setAppVersion(getAppVersion());
            if (deviceInfo == null)
                initDeviceInfo(appContext);
            if (deviceInfo != null) {
                extInfo.setMac(deviceInfo.getMac());
                extInfo.setAndroidId(deviceInfo.getAndroidId());
                extInfo.setModel(deviceInfo.getModel());
                extInfo.setCarrierName(deviceInfo.getCarrierName());
                extInfo.setOsVersion(deviceInfo.getOsVersion());
                extInfo.setOsVersionRelease(deviceInfo.getOsVersionRelease());
                extInfo.setOs(deviceInfo.getOs());
                extInfo.setNetworkType(deviceInfo.getNetworkType());
                extInfo.setScreenWidth(deviceInfo.getScreenWidth());
                extInfo.setScreenHeight(deviceInfo.getScreenHeight());
            }
        }
        extInfo.setReportTime(String.valueOf(System.currentTimeMillis()));
        eventInfo.setExtInfo(extInfo);
        return eventInfo;
    }

    private String getAppVersion() {
        // Only a non-empty version is cached, so an empty result is looked up again on the next
        // call.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppInfoUtil.getAppVersion(appContext);
        }
        return appVersion;
    }

    /**
     * Fills the shared eventInfo in place, then reports that same object.
     */
    public void reportError(String errorName, String errorTrace) {
        if (eventInfo == null) {
            eventInfo = new ZendaNixTjEventInfo();
        }
        eventInfo.setEventKey("sdk_wrong");
        eventInfo.setErrorType(TjConstants.ERROR_TYPE.CRASH);
        eventInfo.setErrorContent(errorTrace);
        reportEvent(eventInfo);
    }

    public void reportEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        // The JSON is kept in lastEventData and queued without forcing an upload.
        lastEventData = EventRouter.buildRequestJson(buildEventInfo(zendaNixTjEventInfo));
        uploadErrorLog(zendaNixTjEventInfo.getEventKey(), lastEventData, false);
    }

    public void uploadNow() {
        // Sends an empty record with isNow true through the error path, under its own key for
        // logging.
        uploadErrorLog("sdk_wrong_upload_now", "", true);
    }

    public void uploadClick(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        lastClickData = EventRouter.buildRequestJson(buildEventInfo(zendaNixTjEventInfo));
        // Clicks always pass isNow true, and the url type picks the endpoint in uploadLog.
        uploadLog(zendaNixTjEventInfo.getUrltype(), zendaNixTjEventInfo.getEventKey(), lastClickData, true);
    }

    private void uploadLog(final int type, final String logEventKey, String logRecord, final boolean isNow) {
        // Non-empty records get a CRLF so stored records stay one per line, while an empty one is
        // passed unchanged.
        if (TextUtils.isEmpty(logRecord)) {
            logRecord = "";
        } else {
            logRecord = logRecord + "\r\n";
        }
        log(logEventKey + "," + logRecord);
        final String flushLogRecord = logRecord;

        MyThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String uploadResult = "";
                // Type 1 goes to the init endpoint and type 2 to the clicks endpoint, and both use
                // the same txt and zip file names. Any other type uploads nothing and logs an
                // empty result.
                if (type == 1) {
                    uploadResult = RecordUploader.saveAndUpload(appContext, "SdkOverSeasTjLog.txt", "SdkOverSeasTjLog.zip", flushLogRecord
                            , isNow, "https://stats.example/api/sdk_data/init", new HttpUploader.UploadCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure() {
                                    DebugLog.logForce("upload fail");
                                }
                            });
                } else if (type == 2) {
                    uploadResult = RecordUploader.saveAndUpload(appContext, "SdkOverSeasTjLog.txt", "SdkOverSeasTjLog.zip", flushLogRecord
                            , isNow, "https://stats.example/api/sdk_data/clicks", new HttpUploader.UploadCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure() {
                                    DebugLog.logForce("upload fail");
                                }
                            });
                }
                // Logged with logForce rather than the debug-gated log method.
                DebugLog.logForce(logEventKey + "," + uploadResult);
            }
        });
    }

    private void uploadErrorLog(final String logEventKey, String logRecord, boolean isNow) {
        if (TextUtils.isEmpty(logRecord)) {
            logRecord = "";
        } else {
            logRecord = logRecord + "\r\n";
        }
        log(logEventKey + "," + logRecord);
        final String flushLogRecord = logRecord;

        // Errors use SdkUserActionPool and a separate file pair, so they never mix with click
        // records, and the endpoint is always the init one.
        SdkUserActionPool.execute(new Runnable() {
            @Override
            public void run() {

                String uploadResult = RecordUploader.saveAndUpload(appContext, "SdkOverSeasErrorTjLog.txt", "SdkOverSeasErrorTjLog.zip", flushLogRecord
                        , isNow, "https://stats.example/api/sdk_data/init", new HttpUploader.UploadCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure() {
                                DebugLog.logForce("upload fail");
                            }
                        });

                DebugLog.logForce(logEventKey + "," + uploadResult);
            }
        });

    }
}
