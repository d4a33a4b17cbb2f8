/*
 * Static helpers that the game calls for device services and diagnostics. Copying text to the
 * clipboard and opening the app's store page both run on AppActivity's UI thread. The remaining
 * helpers return memory figures and device identification strings. The memory getters query
 * ActivityManager or Debug through the Cocos2d-x activity and return kilobytes, and logMem
 * combines three of them into one log line.
 */
package com.obsanix.util;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class PlatformUtil {
    static void copyToClipBoard(final String text) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) AppActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

                // The label is null; after setting, the first item of the clip is read back and
                // logged.
                ClipData clipData = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clipData);

                if (clipboard.hasPrimaryClip()) {
                    Log.d("copyToClipBoard", (String) clipboard.getPrimaryClip().getItemAt(0).getText());
                }
            }
        });

    }

    static void OpenMarket(final String SaveAppId) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppActivity context = AppActivity.getInstance();
                String packageName = context.getPackageName();
                try {
                    // The market: scheme is tried first. If no installed app handles it, the
                    // Google Play web page for the same package is opened instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

    }


    // 获取内存用
    public static void logMem(String tag)
    {
        long totleM = getTotalMemory();
        long curM = getCurMemory();
        long avilM = getAvailMemory();

        // Share of memory used by this process out of its use plus free memory, both in KB. For
        // example, 200000 used and 1800000 free give 10.0. Multiplying by 1.0 forces
        // floating-point division.
        double percent = curM*1.0/(curM+avilM)*100.0;
        // Total is logged divided by 1024, so in MB.
        Log.v("MemoryPercent","per:" + percent + ",cur:" + curM + ",avil:" + avilM + ",total:" + totleM/1024);
    }


    /**
     * 获取总内存
     * */
    public static long getTotalMemory() {
        ActivityManager mActivityManager = (ActivityManager)Cocos2dxHelper.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo outInfo = new MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);

        long totalMem = 0;
        if (outInfo.totalMem > 0) {
            // totalMem is in bytes, so dividing by 1024 gives KB, matching the /proc/meminfo
            // fallback.
            totalMem = outInfo.totalMem/1024;
        }else{
            try {
                FileReader localFileReader = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
                //将非数字的字符替换为空
                StringBuilder sb = new StringBuilder();
                // Reads until an empty line or the MemTotal line; an IOException leaves the result
                // at 0.
                while (true) {
                    String lineString= localBufferedReader.readLine();
                    if ( lineString.isEmpty() )
                    {
                        break;
                    }
                    String lowString = lineString.toLowerCase();
                    if (lowString.startsWith("memtotal"))
                    {
                        Log.v("getTotalMemory11","memtotal->"+lineString.toLowerCase());
                        // Starts at index 8 to skip the 8 letters of "MemTotal" and keeps only
                        // digits, so "MemTotal:  3809640 kB" yields 3809640.
                        for (int i = 8; i < lineString.length(); i++) {
                            if (Character.isDigit(lineString.charAt(i))) {
                                sb.append(lineString.charAt(i));
                            }
                        }
                        break;
                    }
                }

                Log.v("getTotalMemory222",sb.toString());
                totalMem = Long.valueOf(sb.toString());
                localBufferedReader.close();
            } catch (IOException e) {
            }
        }

        return totalMem;
    }

    /**
     * 获取当前进程占用的内存
     * */
    public static long getCurMemory() {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager)Cocos2dxHelper.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        int[] myMempid = new int[] {pid};
        //获取当前进程的内存
        android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
        // Only one pid was passed, so its result is at index 0; getTotalPss is in KB.
        Debug.MemoryInfo info = memoryInfo[0];

        Log.v("getCurMemory","pid:"+ pid + ",getTotalPss:" + info.getTotalPss() +",nativePss:" + info.nativePss+",dalvikPss"+info.dalvikPss);
        return info.getTotalPss();
    }

    /**
     * 获取可用内存
     * */
    public static long getAvailMemory() {
        ActivityManager mActivityManager = (ActivityManager)Cocos2dxHelper.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo outInfo = new MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        // availMem is in bytes; the result is in KB.
        return (outInfo.availMem/1024);
    }



    public static long getCurMemory3() {
        // Reads the calling process directly through Debug rather than ActivityManager; the result
        // is also PSS in KB.
        Debug.MemoryInfo info = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(info);
        long totalPss = info.getTotalPss();
        Log.v("getCurMemory","totalPss:"+ totalPss);
        return totalPss;
    }



    public static String getOSVersion() {
        String osVersion = "";
        // Appending the int to a string gives the API level in decimal, for example "30".
        osVersion += Build.VERSION.SDK_INT;
        Log.v("getOSVersion",osVersion);
        return osVersion;
    }

    public static String getDeviceType() {
        String deviceType = Build.BRAND + "|" + Build.MODEL;
        Log.v("getDeviceType",deviceType);

        return deviceType;
    }


}
