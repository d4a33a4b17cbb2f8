/*
 * Stand-in for Google sign-in's GoogleSignIn. The account the user picked comes back in the
 * sign-in activity's result intent, extras "id" and "id_token"; a result with no account fails
 * with ApiException of the extra "status_code", 12501 (cancelled) when it gives none.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status_code", SIGN_IN_CANCELLED);
            return new Task<>(null, new ApiException(status));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("id_token")), null);
    }
}
