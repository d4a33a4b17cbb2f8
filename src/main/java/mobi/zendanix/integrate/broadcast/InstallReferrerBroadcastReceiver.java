/*
 * Handles the install-referrer broadcast by reading where the install came from and posting it,
 * with device identifiers, as JSON to a log endpoint. goAsync keeps the broadcast open while this
 * runs. The Play Store's version code picks the path: older builds read the intent's referrer
 * extra, and newer ones query the Install Referrer service on a background thread. Both paths also
 * hand the intent to the analytics campaign receiver. finish() releases the pending broadcast and
 * may be reached from several paths.
 */
package mobi.zendanix.integrate.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.IOException;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.OkHttpUtil;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.DeviceInfo;
import mobi.zendanix.integrate.support.DeviceInfoCollector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

	private Context context;
	private Intent intent;
	/**
	 * Set by goAsync() and cleared by finish(); null once the broadcast has been released.
	 */
	private PendingResult pendingResult;

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is the Play Store's version code, or -1 when the lookup fails, and -1 selects the
		// legacy path.
		int version = getAppVersionCode(context);
		this.context = context;
		this.intent = intent;
		// Keeps the broadcast, and so the process, alive until the referrer is read and uploaded.
		pendingResult = goAsync();
		String mAction = intent.getAction();
		DebugLog.log("收到广播的回调mAction=" + mAction);

		// Older Play Store builds use the referrer extra on the intent; newer ones use the Install
		// Referrer service.
		if (version < 80837300) {
			DebugLog.log("旧版获取渠道来源数据");
			//旧的渠道数据
			getInstallReferrerData();
		} else {
			DebugLog.log("新版获取渠道来源数据");
			getConnect();
		}
	}

	private void getInstallReferrerData() {
		try {
			Bundle extras = intent.getExtras();
			if (null != extras) {
				String referrer = extras.getString("referrer");
				uploadInstallReferrer(referrer);
			} else {
				finish();
			}
			// The same intent is also passed to the analytics campaign receiver, whether or not it
			// carried extras.
			CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
			receiver.onReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Clearing the field after the first call turns later calls into no-ops, since several paths
	 * may end the broadcast.
	 */
	private void finish() {
		if (pendingResult != null) {
			pendingResult.finish();
			pendingResult = null;
		}
	}

	/**
	 * Reads the Play Store app's versionCode, not this app's. Returns -1 if the package lookup
	 * throws.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					"com.android.vending", 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void getConnect(){
		try{
			// A fresh client is built on each call because onInstallReferrerServiceDisconnected
			// reconnects through here.
			mReferrerClient = InstallReferrerClient.newBuilder(context).build();
			mReferrerClient.startConnection(installReferrerStateListener);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	private InstallReferrerClient mReferrerClient;
	private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
		@Override
		public void onInstallReferrerSetupFinished(int responseCode) {

			switch (responseCode) {
				case InstallReferrerResponse.OK:
					// Connection established
					DebugLog.log("与谷歌商店连接成功");
					// 首先，调用CampaignTrackingReceiver的onReceive方法
					CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
					receiver.onReceive(context, intent);

                    uploadInstallMessage();
                    break;
				case InstallReferrerResponse.SERVICE_UNAVAILABLE:
					DebugLog.log("InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
					break;
				case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
					// API not available on the current Play Store app
					DebugLog.log("与谷歌商店连接失败败：API not available on the current Play Store app");
					break;
			}
			// Every non-OK code, including ones the switch does not list, closes the client and
			// releases the broadcast. On OK the upload thread does this later.
			if (responseCode != InstallReferrerResponse.OK) {
				mReferrerClient.endConnection();
				finish();
			}
		}
		@Override
		public void onInstallReferrerServiceDisconnected() {
			DebugLog.log("onInstallReferrerServiceDisconnected()");
			// Reconnects with a new client while the pending broadcast stays open.
			mReferrerClient.endConnection();
			getConnect();
		}
	};

	private void uploadInstallMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// Waits five seconds on this background thread before querying the referrer.
					Thread.sleep(5000);

					ReferrerDetails response = mReferrerClient
							.getInstallReferrer();
					mReferrerClient.endConnection();

					// 获取安装来源
					String mInstallReferrer = response.getInstallReferrer();

					// 获取安装来源服务器点击的时间
					long mReferrerClickTimestampSeconds = response
							.getReferrerClickTimestampSeconds();
					// Appends the timestamps as extra query pairs so getSplitData turns them into
					// JSON fields. For example, "utm_source=abc" with 100 and 160 becomes
					// "utm_source=abc&referrerClickTimestampSeconds=100&installBeginTimestampSeconds=160".
					mInstallReferrer += "&referrerClickTimestampSeconds="
							+ mReferrerClickTimestampSeconds;

					// 获取install开始执行的时间
					long mInstallBeginTimestampSeconds = response
							.getInstallBeginTimestampSeconds();
					mInstallReferrer += "&installBeginTimestampSeconds="
							+ mInstallBeginTimestampSeconds;

					uploadInstallReferrer(mInstallReferrer);
				} catch (Throwable e) {
					e.printStackTrace();
					finish();
				}
			}
		}).start();
	}

	private void uploadInstallReferrer(String referer) {
		// getSplitData runs outside the try, so a null referrer throws to the caller; the legacy
		// path catches that and calls finish.
		JSONObject object = getSplitData(referer);
		try {
			DeviceInfo deviceInfo = DeviceInfoCollector
					.collectDeviceInfo(context);
			// When device info is null, the method skips the upload and falls through to finish().
			if (deviceInfo != null) {
				object.put("android_id", deviceInfo.getAndroidId());
				object.put("mac", deviceInfo.getMac());
				object.put("device_code", Constants.DEVICE_ID);
				object.put("package_id", Constants.ZENDANIX_PACKET_ID);
				object.put("game_id", Constants.ZENDANIX_GAME_ID);
				object.put("platform", 1);
				object.put("sdk_version", "1.8.5");
				object.put("lang", Constants.LANGUAGE_TYPE);
				object.put("gps_adid", Constants.GOOGLE_ADVERTISING_ID);
				DebugLog.log("上传安装来源的数据=="+object.toString());
				OkHttpUtil.post("https://passport.sdk-service.example/log/install", object.toString(), new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						DebugLog.log("上传渠道来源数据失败");
						e.printStackTrace();
						finish();
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						DebugLog.log("上报渠道来源数据返回的response="+response);
						// The broadcast is released on any HTTP reply, whatever its status code.
						finish();
					}
				});
				// Returning here leaves finish() to the HTTP callback.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	private JSONObject getSplitData(String referer) {
		JSONObject object = new JSONObject();
		// Splits query-style text into JSON keys and values, so "a=1&b=2" gives {"a":"1","b":"2"}.
		// A pair with no '=' throws on split[1], is logged and skipped. Text after a second '=' is
		// dropped, and a later duplicate key overwrites an earlier one.
		String[] pairs = referer.split("&");
		for (String pair : pairs) {
			String[] split = pair.split("=");
			for (int i = 0; i < split.length; i++) {
				try {
					object.put(split[0], split[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}
}
