/*
 * Stores a per-app channel file on external storage at <storage
 * root>/zendanix/<package>/<channel>, and writes, reads and deletes it. getSdCardFilePath is the
 * shared first step. It returns null when storage is not mounted or the package lookup fails;
 * writeChannelFile and deleteFile check for that null. Every method swallows its exceptions and
 * reports failure only through false, an empty string or null.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * SD卡操作工具类
 * 
 */
public class SdCardFileUtil {

    /** 获取SD卡文件路径 */
    public static String getSdCardFilePath(Context context, String channelName) {
        // Stays null when storage is not mounted or any step below throws.
        String path = null;
        try {
            // 是否有SD卡
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);

            // The package lookup can throw; the catch below then leaves path null.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String packageName = packageInfo.packageName;

            if (sdCardExist) {
                // 文件路径：SD卡根目录/zendanix/ApkPackageName/ChannelName
                File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
                // Example: with storage root "/sdcard", package "a.b" and channel "c", the path is
                // "/sdcard/zendanix/a.b/c".
                path = sdDir.getAbsolutePath() + "/zendanix/" + packageName
                        + "/" + channelName;
            }
        } catch (Exception e) {
            // Stack traces are printed only when DebugLog.debugEnabled is set; otherwise failures
            // are silent.
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * 删除SD卡里面的渠道数据文件
     * 
     * @param context
     *            上下文
     */
    public static void deleteFile(Activity context, String channelName) {
        try {
            String sdcard = SdCardFileUtil.getSdCardFilePath(context,
                    channelName);
            // A null path means storage is unavailable, so nothing is touched.
            if (sdcard != null) {
                File file = new File(
                        SdCardFileUtil.getSdCardFilePath(context, channelName));
                String path = file.getAbsolutePath();
                if (file.exists()) {
                    file.delete();
                    DebugLog.log("delete file successful : " + path);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 写入渠道文件
     * 
     * @param context
     *            上下文
     * @param str
     *            写入的内容
     * @param path
     *            文件名
     */
    public static boolean writeChannelFile(Context context, String str,
            String path) {
        // Stays false when the path is null or an exception escapes writeFile.
        boolean isWriteSuccess = false;
        try {
            String sdcard = getSdCardFilePath(context, path);

            if (sdcard != null) {
                isWriteSuccess = writeFile(sdcard, str);
            } else {
                DebugLog.log("the path is null");
            }
        } catch (Exception e) {
        }
        return isWriteSuccess;
    }

    /**
     * 文件写入
     * 
     * @param fileName
     * @param str
     */
    public static boolean writeFile(String fileName, String str) {
        FileOutputStream fos = null;
        try {
            File mfile = new File(fileName);
            File filepath = mfile.getParentFile();
            // mkdirs creates every missing directory level, such as zendanix and the package
            // directory.
            if (filepath.exists()) {// 文件夹存在
                DebugLog.log("channle directory is already exists : "
                        + filepath.getAbsolutePath());
            } else {// 文件夹不存在
                filepath.mkdirs();// 创建文件夹
            }

            if (!mfile.exists()) {
                mfile.createNewFile();

            } else {
                DebugLog.log("channle file is already exists : "
                        + mfile.getAbsolutePath());
            }
            // Opening without append truncates the file, so afterwards it holds only str.
            fos = new FileOutputStream(mfile);
            // getBytes uses the platform default charset.
            fos.write(str.getBytes());
            fos.flush();
            return true;
        } catch (Exception e) {
            DebugLog.log("fail to write channel infomation to sdcard ");
        } finally {
            // The stream is closed on both success and failure, and errors while closing are
            // ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                }
            }
        }
        // Reached only when an exception was caught above.
        return false;
    }

    /**
     * 文件读取
     * 
     * @param context
     * @param path
     */
    public static String readFile(Context context, String path) {
        // Returned as "" when storage is unmounted, where new File(null) throws, or when the file
        // is missing and opening it throws; both are caught below.
        String gameChannelId = "";
        try {
            String sdcard = getSdCardFilePath(context, path);
            File file = new File(sdcard);
            FileReader fr = new FileReader(file);// 构建FileReader对象
            BufferedReader br = new BufferedReader(fr);
            if (file.exists()) {
                // 如果文件存在，那么就读取文件

                String line;
                line = br.readLine();

                while (line != null) {
                    // Lines are joined with no separator, so a file holding "ab" and "cd" on two
                    // lines yields "abcd".
                    gameChannelId += line;
                    line = br.readLine();
                }
            }
            fr.close();
            br.close();
        } catch (Exception ex) {
        }
        return gameChannelId;
    }
}
