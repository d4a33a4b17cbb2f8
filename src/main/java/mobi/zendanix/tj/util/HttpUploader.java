package mobi.zendanix.tj.util;

import java.io.File;

import mobi.zendanix.integrate.httputil.OkHttpUtil;
import mobi.zendanix.tj.result.TjEventResult;
import mobi.zendanix.tj.result.parser.JsonResponseParser;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步上传 zip 文件（在上传线程池中调用）。服务器回复 ret 为成功时删除已上传的 txt 和 zip，
 * 并返回回复内容；否则保留文件，返回 null。
 */
public class HttpUploader {

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

    public static String upload(File srcFile, File zipFile, String url, UploadCallback callback) {
        try {
            Request request = new Request.Builder().url(OkHttpUtil.serverUrl(url))
                    .post(RequestBody.create(MediaType.parse("application/zip"), zipFile)).build();
            try (Response response = OkHttpUtil.client.newCall(request).execute()) {
                String body = response.body() == null ? null : response.body().string();
                TjEventResult result = new JsonResponseParser().parseResponse(body);
                DebugLog.log("upload response:" + body);
                if (response.isSuccessful() && result != null && result.getCode() == TjConstants.RESULT_CODE.SUCCESS) {
                    srcFile.delete();
                    zipFile.delete();
                    callback.onSuccess();
                    return body;
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        callback.onFailure();
        return null;
    }
}
