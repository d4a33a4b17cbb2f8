/*
 * Downloads an APK over HTTP with a progress dialog, then hands it to the system installer.
 * GoToDownloadNew switches to the UI thread. downFile shows the dialog, picks a target folder and
 * starts a worker thread. The worker reports start, per-chunk progress and finish to a Handler,
 * which updates the dialog and calls install on finish. The dialog, target folder and file name
 * live in fields shared by these steps, and setContext must be called before any download because
 * the activity builds the dialog and runs work on the UI thread.
 */
package com.obsanix.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import mobi.zendanix.integrate.httputil.OkHttpUtil;

public class ApkUpdate {

    // 下载的时候显示一个进度条
    ProgressDialog 		pd 			= null;
    String				UPDATE_SERVERAPK = "ApkUpdateAndroid.apk";
    Activity 			m_context 	= null;
    /**
     * Size in bytes announced by the server; negative when the length is unknown.
     */
    long				file_MAX_LENGTH = 0;
    String				destPath 	= null;

    final static int MSG_DOWNLOAD_PROGRESS = 1000;
    final static int MSG_DOWNLOAD_FINISH   = 1001;
    final static int MSG_DOWNLOAD_START    = 1002;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * creates the singleton. That must be the main thread for dialog updates to run there, and a
     * thread with no looper makes construction throw.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if(msg.what == MSG_DOWNLOAD_FINISH)
            {
                pd.cancel();
                install();
            }
            else if(msg.what == MSG_DOWNLOAD_PROGRESS)
            {
                long progress = (long)msg.obj;

                // The dialog counts whole MiB: 1<<20 is 1048576, so 5,242,880 bytes received shows
                // as 5, and anything under 1 MiB shows as 0.
                pd.setProgress((int)(progress/(1<<20)));
            }
            else if(msg.what == MSG_DOWNLOAD_START)
            {
                file_MAX_LENGTH = (long)msg.obj;

                // Integer division gives a maximum of 0 for a file under 1 MiB or for an unknown
                // negative length.
                pd.setMax((int)(file_MAX_LENGTH / (1<<20)));
            }
        }

    };

    private static ApkUpdate defaultInstance 		= null;

    public static ApkUpdate getInstance()
    {
        if (defaultInstance == null) {
            synchronized (ApkUpdate.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ApkUpdate();
                }
            }
        }
        return defaultInstance;
    }

    public void setContext(Activity context)
    {
        m_context=context;
    }

    public static void GoToDownloadNew(String url)
    {
        getInstance().doNewVersionUpdate(url);
    }


    public void doNewVersionUpdate(final String apkUrl)
    {
        m_context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("ApkUpdate","doNewVersionUpdate" + apkUrl);
                downFile(apkUrl);
            }
        });
    }

    /**
     * 判断有没有sdcard，如果有返回true
     */
    public boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }



    public void downFile(final String url) {
        file_MAX_LENGTH = 0;

        // Keeps the text after the last '/', so "a/b/game.apk" gives "game.apk". With no '/',
        // lastIndexOf returns -1 and the whole url is kept.
        UPDATE_SERVERAPK = url.substring(url.lastIndexOf('/')+1);

        pd = new ProgressDialog(m_context);
        pd.setTitle("\u59dd\uff45\u6e6a\u6d93\u5b2d\u6d47");
        pd.setMessage("\u7487\u98ce\u25e2\u935a\u5e9b\ufffd\u9286\u5098\ufffd");
        // Not cancelable, so the user cannot dismiss it while the download runs; only finish or
        // failure closes it.
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        final String SDCARD_DIR = Environment.getExternalStorageDirectory() + "/Download";
        final String NOSDCARD_DIR = m_context.getFilesDir().getAbsolutePath();
        Log.v("ApkUpdate","SDCARD_DIR" + SDCARD_DIR);
        Log.v("ApkUpdate","NOSDCARD_DIR" + NOSDCARD_DIR);

        // A mounted external store gets the public Download folder; otherwise the app's internal
        // files directory is used.
        if (isHasSdcard()) {
            destPath = SDCARD_DIR;
        } else {
            destPath = NOSDCARD_DIR;
        }

        Log.v("ApkUpdate","destPath" + destPath);
        // 创建文件夹
        File file = new File(destPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                // The request targets whatever OkHttpUtil.serverUrl returns for the given url.
                HttpGet get = new HttpGet(OkHttpUtil.serverUrl(url));
                HttpResponse response;
                try {

                    response = client.execute(get);
                    // Any status other than 200 becomes an IOException, so it ends in the failure
                    // path below.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
                    }

                    HttpEntity entity = response.getEntity();
                    long lengthOfFile = entity.getContentLength(); // 获取文件大小
                    // START is queued on the same handler before any PROGRESS message, so the
                    // dialog's maximum is set before its progress.
                    Message msgt = handler.obtainMessage();
                    msgt.obj = lengthOfFile;
                    msgt.what = MSG_DOWNLOAD_START;
                    handler.sendMessage(msgt);
                    InputStream is = entity.getContent();

                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        File file = new File(destPath, UPDATE_SERVERAPK);
                        fileOutputStream = new FileOutputStream(file);

                        byte[] buf = new byte[1024];

                        long progress = 0;

                        while (true) {
                            int numread = is.read(buf);
                            if (numread == -1) {
                                break;
                            }
                            fileOutputStream.write(buf, 0, numread);
                            progress += numread;

                            // Each chunk of up to 1024 bytes posts the running total, not the
                            // chunk size.
                            Message msg = handler.obtainMessage();
                            msg.obj = progress;
                            msg.what = MSG_DOWNLOAD_PROGRESS;
                            handler.sendMessage(msg);
                        }
                    }

                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    downFinish();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted to the handler so the dialog and toast are touched on its thread
                    // rather than on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            Toast.makeText(m_context, "Download failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

        }.start();
    }

    public void downFinish() {
        Message msg = handler.obtainMessage();
        msg.what = MSG_DOWNLOAD_FINISH;
        handler.sendMessage(msg);
    }

    // 安装apk
    public void install() {

        Log.v("ApkUpdate", "install destPath" + destPath + "UPDATE_SERVERAPK" + UPDATE_SERVERAPK);
        // The chmod process is started but not waited for, and a failure to start it is ignored;
        // the installer intent is sent either way.
        ProcessBuilder processBuilder = new ProcessBuilder("chmod", "644", destPath + "/" + UPDATE_SERVERAPK);
        try {
            processBuilder.start();

        } catch (IOException e) {

        }

        // A VIEW intent with the APK MIME type on a file URI asks the system to open the package
        // installer for the saved file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(destPath, UPDATE_SERVERAPK)),
                "application/vnd.android.package-archive");
        m_context.startActivity(intent);
    }


}
