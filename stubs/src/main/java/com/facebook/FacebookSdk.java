/*
 * Stand-in for the Facebook SDK's FacebookSdk: remembers the app id that the manifest gives under
 * the meta-data "com.facebook.sdk.ApplicationId" (null when it gives none).
 */
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {
    private static String applicationId;

    public static void sdkInitialize(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            applicationId = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
