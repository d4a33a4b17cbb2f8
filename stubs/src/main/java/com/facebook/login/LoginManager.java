/*
 * Stand-in for the Facebook SDK's LoginManager: a login starts the activity for result
 * CallbackManager.LOGIN_ACTION (extra "permissions": the asked ones); the result handed to the
 * CallbackManager sets the current AccessToken and reaches the registered callback.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final long DEFAULT_EXPIRES_IN_SECONDS = 60L * 24 * 3600;
    private ArrayList<String> asked = new ArrayList<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(CallbackManager.LOGIN_REQUEST, callback, data -> {
            String token = data.getStringExtra("access_token");
            String userId = data.getStringExtra("user_id");
            if (token == null || userId == null) {
                throw new FacebookAuthorizationException("login gave no access token");
            }
            List<String> granted = data.hasExtra("permissions") ? data.getStringArrayListExtra("permissions") : asked;
            List<String> declined = new ArrayList<>(asked);
            declined.removeAll(granted);
            long expiresIn = data.getLongExtra("expires_in", DEFAULT_EXPIRES_IN_SECONDS);
            AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId, granted, declined,
                    System.currentTimeMillis() + expiresIn * 1000);
            AccessToken.setCurrentAccessToken(accessToken);
            return new LoginResult(accessToken);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        asked = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent(CallbackManager.LOGIN_ACTION).putStringArrayListExtra("permissions", asked),
                CallbackManager.LOGIN_REQUEST);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
