/*
 * Wraps the Facebook SDK for one Activity: login, token checks, permission requests, link shares
 * and game requests. A single CallbackManager is created in the constructor, and every login,
 * share and request callback is registered on it. The Activity must therefore pass its results to
 * onActivityResult, or none of these callbacks fire. Share and invite outcomes go to static
 * listeners and counters on DefaultGameMethod. Login success goes to the LoginStateListener given
 * at construction.
 */
package mobi.zendanix.integrate.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.DebugLog;

public class FacebookManager {
    /**
     * This is replaced with a new dialog on every share call, so only the latest dialog's callback
     * is the one in use.
     */
    ShareDialog shareDialog;
    GameRequestDialog gameRequestDialog;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private LoginStateListener loginListener;
    private Activity activity;
    private ShareLinkContent shareLinkContent;

    /**
     * Exposed so that other code can register further callbacks on the same manager that
     * onActivityResult feeds.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public FacebookManager(Activity activity, LoginStateListener loginListener) {
        this.activity = activity;
        this.loginListener = loginListener;
        // The callbacks must exist before any login or share method runs, because they all use
        // callbackManager and accessTokenTracker.
        initCallbacks();
    }

    public void shareWithRole(FacebookShareBean fb, Activity activity, RoleShareInfo roleShareInfo){
        DebugLog.log("facebook分享 1");
        shareDialog = new ShareDialog(activity);
        // Outcome codes are passed to getFacebookShareCount: 1 for success, 2 for error and 3 for
        // cancel. The matching listener call follows each one.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onError(FacebookException error) {
                DefaultGameMethod.getFacebookShareCount(2);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareFailed(-1, error.getMessage());

            }

            @Override
            public void onSuccess(Sharer.Result result) {
                onShareSucceeded(result);

            }

            private void onShareSucceeded(Sharer.Result result) {
                DefaultGameMethod.getFacebookShareCount(1);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareSuccess();
            }

            @Override
            public void onCancel() {
                DefaultGameMethod.getFacebookShareCount(3);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareCancel();

            }
        });
        // If the installed Facebook app or web flow cannot show a link share, the method returns
        // without showing anything and without calling any listener.
        if(ShareDialog.canShow(ShareLinkContent.class)){
        	String hashTag = fb.getData().getDESCRIP();
        	// A null role also ends the call with no dialog and no listener call, even though the
        	// callback is already registered.
        	if(roleShareInfo==null){
        		DebugLog.log("roleShareInfo is null");
        		return;
			}
            // Every occurrence of each placeholder is replaced. For example, "Join #rolename# lv
            // #rolerank#" with name "Hero" and rank "10" becomes "Join Hero lv 10".
            if (hashTag.contains("#rolename#")) {
            	hashTag=hashTag.replace("#rolename#",roleShareInfo.getRoleName());
            }
            if (hashTag.contains("#roleid#")) {
                hashTag=hashTag.replace("#roleid#",roleShareInfo.getRoleId());
            }
            if (hashTag.contains("#rolerank#")) {
                hashTag=hashTag.replace("#rolerank#",roleShareInfo.getRoleRank());
            }
            if (hashTag.contains("#invitecode#")) {
                hashTag=hashTag.replace("#invitecode#",roleShareInfo.getInviteCode());
            }
            DebugLog.log(hashTag);
        	
            // The share URL comes from the bean, and the filled text is sent as the post's
            // hashtag.
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentUrl(
                            Uri.parse(fb.getData().getSHARE_URL()))
                    .setShareHashtag((new ShareHashtag.Builder()
                            .setHashtag(hashTag)).build());
            shareDialog.show(builder.build());
        }
    }


    /**
     * Works like shareWithRole, with the same callback codes, but it sends the description as the
     * hashtag without filling any placeholders.
     */
    public void shareLink(FacebookShareBean fb, Activity activity){
        DebugLog.log("facebook分享 2");
        shareDialog = new ShareDialog(activity);        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onError(FacebookException error) {
                DefaultGameMethod.getFacebookShareCount(2);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareFailed(-1, error.getMessage());

            }

            @Override
            public void onSuccess(Sharer.Result result) {
                onShareSucceeded(result);

            }

            private void onShareSucceeded(Sharer.Result result) {
                DefaultGameMethod.getFacebookShareCount(1);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareSuccess();
            }

            @Override
            public void onCancel() {
                DefaultGameMethod.getFacebookShareCount(3);
                DefaultGameMethod.gameSDKFacebookShareListener.onShareCancel();

            }
        });
        if(ShareDialog.canShow(ShareLinkContent.class)){
            String hashTag = fb.getData().getDESCRIP();
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentUrl(
                            Uri.parse(fb.getData().getSHARE_URL()))
                    .setShareHashtag((new ShareHashtag.Builder()
                            .setHashtag(hashTag)).build());
            shareDialog.show(builder.build());
        }
    }

    /**
     * Shows a Facebook game request dialog built from the bean's description as the message and
     * its title as the title. Unlike the shares, it does not check canShow first.
     */
    public void gameRequest(FacebookShareBean fb, final Activity activity){
        Log.d("sdk_debug","游戏请求gameRequet()执行");
        gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

            @Override
            public void onError(FacebookException error) {
                Log.d("sdk_debug","游戏请求gameRequet()失败");
                DefaultGameMethod.gameSDKFacebookInviteListener.onInviteFailed(-1, error.getMessage());
            }

            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                onInviteSucceeded(result);
            }

            // On success it records code 4 and merges the request recipients into stored account
            // keys. The number returned by the merge is what onInviteSuccess receives, and it
            // stays 0 if a ParseException is thrown.
            private void onInviteSucceeded(GameRequestDialog.Result result) {
                Log.d("sdk_debug","游戏请求gameRequet()成功");
                            result.getRequestId();
                            DefaultGameMethod.getFacebookShareCount(4);
                            int num = 0;
                            try {
                                num = AccountStorage.mergeAccountKeys(activity.getBaseContext(), result.getRequestRecipients());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            DefaultGameMethod.gameSDKFacebookInviteListener.onInviteSuccess(num);
            }

            @Override
            public void onCancel() {
                Log.d("sdk_debug","游戏请求gameRequet()取消");
                DefaultGameMethod.gameSDKFacebookInviteListener.onInviteCancel();
            }
        });

        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(fb.getData().getDESCRIP())
                .setTitle(fb.getData().getTITLE())
                .build();

        gameRequestDialog.show(content);
    }

    /**
     * Sets up the shared callback manager, the LoginManager callback and the token tracker. The
     * tracker only logs token changes, and it is started and stopped through startTokenTracking
     * and stopTokenTracking.
     */
    private void initCallbacks() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.w("sdk_debug", "onLoginSuccess");
                        // The old token is always passed as null here, and the current token is
                        // read from the SDK after the login.
                        loginListener.onLoginStateChanged(null, AccessToken.getCurrentAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.w("sdk_debug", "on Login Cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    	Log.e("sdk_debug", exception.toString());
        	        	// An authorization error while a token is still held is handled by logging
        	        	// out and starting a fresh email login. Other errors are only logged.
        	        	if( (exception instanceof FacebookAuthorizationException) && AccessToken.getCurrentAccessToken() != null) {

        	        		LoginManager.getInstance().logOut();
        	        		login();
        	        		Log.e("sdk_debug", "logout and re-login");
        	        	}
                    }
                });

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.w("sdk_debug", "onCurrentAccessTokenChanged");
                if (oldAccessToken != null) {
                    Log.w("sdk_debug", "oldAccessToken getUserId:" + oldAccessToken.getUserId());
                }

                if (currentAccessToken != null) {
                    Log.w("sdk_debug", "currentAccessToken getUserId:" + currentAccessToken.getUserId());
                }
            }
        };

    }

    /**
     * The Activity must forward its onActivityResult here, because the login, share and game
     * request callbacks are all delivered through callbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登录
     */
    public void login() {
        // This asks only for the "email" read permission. The result arrives through the callback
        // registered in initCallbacks.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }

    /**
     * 开始跟踪access token
     */
    public void startTokenTracking() {
        accessTokenTracker.startTracking();
    }

    /**
     * 停止跟踪access token
     */
    public void stopTokenTracking() {
        accessTokenTracker.stopTracking();
    }


    /**
     * The button asks for user_friends, and its callback uses the same callbackManager. On success
     * it also reports to loginListener with a null old token.
     */
    public void bindLoginButton(LoginButton loginButton) {

        loginButton.setReadPermissions(FacebookPermission.USER_FRIENDS.toString());

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.w("sdk_debug", "onLoginButtonSuccess");
                loginListener.onLoginStateChanged(null, AccessToken.getCurrentAccessToken());
            }

            @Override
            public void onCancel() {
                Log.w("DEBUG", "on Login Cancel");
            }

            @Override
            public void onError(FacebookException error) {
            	Log.e("sdk_debug", error.toString());
            }
        });
        
    }

    /**
     * 检查是否登录
     */
    public static boolean isLoggedIn() {
        // Logged in means that a current token exists and has not expired.
        return isTokenValid(AccessToken.getCurrentAccessToken());
    }

    public static boolean hasPermission(FacebookPermission permission) {
        return tokenHasPermission(AccessToken.getCurrentAccessToken(), permission);
    }

    public static boolean isTokenValid(AccessToken token) {
        return token != null && !token.isExpired();
    }

    public static boolean tokenHasPermission(AccessToken token, FacebookPermission permission) {
        
    	// The check compares the granted permission names against the enum's Graph name string. An
    	// invalid token always gives false.
    	return isTokenValid(token) && token.getPermissions().contains(permission.toString());
    }

    /**
     * Starts a login only if the permission is missing. The enum's read flag chooses between the
     * read flow and the publish flow.
     */
    public void requestPermission(FacebookPermission permission) {

        if (!hasPermission(permission)) {

            Collection<String> collections = new ArrayList<>(1);
            collections.add(permission.toString());

            if (permission.isReadPermission()) {
                LoginManager.getInstance().logInWithReadPermissions(activity, collections);
            } else {
                LoginManager.getInstance().logInWithPublishPermissions(activity, collections);
            }
        }
    }
}
