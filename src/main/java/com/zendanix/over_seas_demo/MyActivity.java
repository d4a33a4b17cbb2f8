/*
 * Shows how a game SDK is wired into one Android activity. onCreate registers callback listeners
 * on the GameMethod singleton, passes the screen orientation and debug flag, and then calls the
 * SDK's onCreate. Each lifecycle and result callback calls the framework method first and then
 * forwards to the SDK. Button taps reach onClick and are dispatched by view id to SDK login,
 * logout, payment, sharing, invite, advertising and event-logging calls. Results come back through
 * the listener fields, which mostly pass their message to showToast. The static loginAccount is
 * set on login success and later read by pay and saveRoleInfo.
 */
package com.zendanix.over_seas_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanix.overseas.demo.R;

import java.security.MessageDigest;
import java.util.UUID;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKAdertisementListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {
    /**
     * Static and public, so it is shared by every instance in the process; it keeps its last value
     * until the process ends, which onDestroy forces with System.exit.
     */
    public static String loginAccount = "";
    int mm=100;

    /**
     * Listener fields are built when the activity object is constructed, so they already exist
     * when onCreate hands them to the SDK.
     */
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            showToast("demo初始化成功");
        }

        @Override
        public void onInitFailed(int errorCode, String message) {
            showToast(message);
        }
    };

    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int errorCode, String message) {
            showToast(message);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // The account must be stored before saveRoleInfo runs, because saveRoleInfo uses
            // loginAccount as the role id.
            loginAccount = userInfo.getLoginAccount();
            saveRoleInfo();  // 登入時也进行一次角色信息的保存
            showToast("demo登录成功 loginAccount = " + loginAccount+",包号："+userInfo.getPackageId());
        }

        @Override
        public void onLoginCancel() {
            showToast("demo登录取消");
        }
    };

    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            showToast("demo登出成功");
            // A successful logout starts a new login right away, so the user is taken straight
            // back to the login flow.
            GameMethod.getInstance().login(MyActivity.this);
        }

        @Override
        public void onLogoutFailed(int errorCode, String message) {
            showToast(message);
        }
    };
    // 放送獎勵結果
    private GameSDKAdertisementListener gameSDKAdertisementListener = new GameSDKAdertisementListener() {

        // Registered in onCreate as the SDK's advertisement listener; both outcomes only report
        // through showToast.
        @Override
        public void onRewardFailed(String message) {
            showToast(message);
        }

        @Override
        public void onRewardSuccess() {
            showToast("发放奖励");
        }
    };

    /**
     * Payment outcomes are only shown to the user here; failures add a "demo" prefix to the SDK's
     * message.
     */
    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            showToast("demo支付成功");
        }

        @Override
        public void onPayFailed(int errorCode, String message) {
            showToast("demo"+message);
        }

        @Override
        public void onPayCancel() {
            showToast("demo支付取消");
        }
    };

    private GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {
        @Override
        public void onShareSuccess() {
            showToast("demo分享成功");
        }

        @Override
        public void onShareFailed(int errorCode, String message) {
            showToast(message);
        }

        @Override
        public void onShareCancel() {
            showToast("demo取消分享");
        }
    };

    private GameSDKFacebookInviteListener gameSDKFacebookInviteListener = new GameSDKFacebookInviteListener() {
        @Override
        public void onInviteSuccess(int count) {
            showToast("demo邀请成功: 本次邀请有效次数："+count);
        }

        @Override
        public void onInviteFailed(int errorCode, String message) {
            showToast(message);
        }

        @Override
        public void onInviteCancel() {
            showToast("demo邀请取消");
        }
    };

    /**
     * Receives the count asked for by getFacebookLikeCount and shows it as a toast.
     */
    private GameSDKFBGetLikeCountListener gameSDKFBGetLikeCountListener = new GameSDKFBGetLikeCountListener() {
        @Override
        public void getCount(int count) {
            showToast("demo facebook点赞数："+count);
        }
    };


    private GameSDKExitListener gameSDKExitListener  = new GameSDKExitListener() {
        @Override
        public void onExit(int code, String message) {
            showToast(message);
            // Only onExit finishes the activity, which leads to onDestroy and process exit;
            // onCancel leaves the activity running.
            finish();
        }

        @Override
        public void onCancel(int code, String message) {
            showToast(message);
        }
    };

    boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_simple_main);

        try {
            Log.d("KeyHash:", "开始");
            // Reads the app's signing certificates so that a hash of each can be logged at
            // startup.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                // The "SHA" algorithm name resolves to SHA-1, whose 20-byte digest Base64-encodes
                // to 28 characters, ending in one '=' pad, plus the trailing newline that
                // Base64.DEFAULT adds.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm or missing package info, is reduced to
            // this one log line, and startup continues.
            Log.d("KeyHash:", "错误");
        }


        // 按当前屏幕方向传入横屏(2)或竖屏(1)参数
        int ori;
        // Only landscape maps to 2; portrait and any undefined orientation both fall to 1.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            ori = 2;
        } else {
            // 竖屏
            ori = 1;
        }


        View decorView = getWindow().getDecorView();
        // The two flags are ORed into one mask; the platform clears the hide-navigation flag again
        // when the user touches the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav     bar
               | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Orientation, debug mode, game name and every listener are set before the SDK's onCreate
        // below, so they are already in place when it starts.
        GameMethod.setScreentOrient(ori);
        GameMethod.setDebug(true);  // true(打開調試log)     false（不打開）
        GameMethod.getInstance().setGameName("国战天下");
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
        GameMethod.getInstance().setGameSDKFacebookInviteListener(gameSDKFacebookInviteListener);
        GameMethod.getInstance().setGameSDKFacebookLikeCountListener(gameSDKFBGetLikeCountListener);
        // 設置獎勵監聽
        GameMethod.getInstance().setGameSDKAdertisementListener(gameSDKAdertisementListener);

        // 【游戏入口代码】
        GameMethod.getInstance().onCreate(this);
        //獲取SDK版本號
        String zendanixVersion = GameMethod.getInstance().getZendanixVersion();
        TextView tv_sdk = findViewById(R.id.tv_sdk);
        // findViewById returns null when the layout has no such view, so the version label is
        // written only when the view exists.
        if(tv_sdk != null){
            tv_sdk.setText("海外SDK版本："+zendanixVersion);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 【游戏入口代码】
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        // The framework's onDestroy runs first, and then the SDK's teardown, before the process is
        // ended below.
        super.onDestroy();
        // 【游戏入口代码】
        GameMethod.getInstance().onDestroy(this);
        // Ends the whole process rather than just this activity, so the static state and the SDK
        // singletons start fresh on the next launch.
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 【游戏入口代码】
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 【游戏入口代码】
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 【游戏入口代码】
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 【游戏入口代码】
        GameMethod.getInstance().onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to DefaultGameMethod rather than GameMethod, the singleton used by
        // every other lifecycle call here.
        DefaultGameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 【游戏入口代码】
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 【游戏入口代码】
        GameMethod.getInstance().onNewIntent(this, intent);
    }

    public void onClick(View v) {
        // Each case ends with break, so there is no fall-through; a view id with no case does
        // nothing.
        switch(v.getId()){
            case R.id.logout:
                // 登出
                GameMethod.getInstance().logout(this);
                break;
            case R.id.login:
                // 登录
                GameMethod.getInstance().login(this);
                break;
            // For example, pay1 sends sku "smtest3", amount 2.99 and currency code 1 to pay.
            case R.id.pay1:
                // 支付
                //将支付的商品code通过方法setChannelOrderId()传给SDK
                pay("smtest3",2.99f,1);
                break;
            case R.id.pay2:
                // 支付
                //将支付的商品code通过方法setChannelOrderId()传给SDK
                pay("smtest5",1.99f,1);
                break;
            case R.id.pay3:
                // 支付
                //将支付的商品code通过方法setChannelOrderId()传给SDK
                pay("smtest5",60,2);

                // For pay3, the int literal 60 is widened to 60.0f for the float parameter.
                break;
            case  R.id.pay4:
                pay("smtest5",15,3);
                break;
            case R.id.like_view:
                // like
                facebookLike();
                break;
            case R.id.like_view_count:
                // like count
                getFacebookLikeCount();
                break;
            case R.id.facebook_invite:
                // invite
                facebookInvite();
                break;
            case R.id.facebook_share:
                // share
                share();
                break;
            case R.id.exit:
                // 退出
                GameMethod.getInstance().exit(this);
                break;
            case R.id.line_share:  // line share
                // The four fixed strings fill the share info; the same values are reused for
                // facebook_new_share below.
                GameMethod.getInstance().lineShare(new RoleShareInfo("示例角色", "10086", "36", "910"));

                break;
            case R.id.sdk_log_1:  // 创建角色日志
                // The event-log cases all pass the same fixed role name and "120" as their first
                // two arguments; the toast only confirms that the call was made, not that the SDK
                // accepted it.
                GameMethod.getInstance().createRole("胆大石","120");
                Toast.makeText(this, "demo发送创建角色日志",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_2: // 请求充值日志
                GameMethod.getInstance().requestRecharge("胆大石","120","10","USD","1200");
                Toast.makeText(this, "demo发送请求充值日志",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_3: // 获得游戏币日志
                GameMethod.getInstance().getGameMoney("胆大石","120","1000","11");
                Toast.makeText(this, "demo发送获得游戏币日志",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_4: // 消耗游戏币日志
                GameMethod.getInstance().consumeGameMoney("胆大石","120","888","12");
                Toast.makeText(this, "demo发送消耗游戏币日志",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_5: // 完成新手引导日志
                GameMethod.getInstance().completeNovicegGuidelines("胆大石","120","5");
                Toast.makeText(this, "demo发送完成新手引导日志",Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_6: // 游戏初始化
                GameMethod.getInstance().appInit();
                Toast.makeText(this, "demo游戏初始化",Toast.LENGTH_SHORT).show();
                break;

            case R.id.sdk_log_7: // 测试闪退log
                Toast.makeText(this, "demo奔溃",Toast.LENGTH_SHORT).show();
                String ss="ttttttt";
                // Integer.parseInt throws NumberFormatException for this non-numeric text, so the
                // Log line is never reached and the exception leaves onClick uncaught.
                int d=Integer.parseInt(ss);
                Log.e("===",d+"");
                break;

            case R.id.advert_id://获取googeId
                Toast.makeText(this, GameMethod.getInstance().getGoogleClientId(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.adver_send:
                Toast.makeText(this, "已发送：z9g0pv", Toast.LENGTH_SHORT).show();
                // The toast is shown before the call and does not depend on its result.
                GameMethod.getInstance().sendAdjustData("z9g0pv");
                break;
            case R.id.advert_fb:

                //弹出广告
                GameMethod.getInstance().showAdvertisement();
                break;
            case R.id.facebook_new_share:

                GameMethod.getInstance().facebookShare(new RoleShareInfo("示例角色", "10086", "36", "910"));

                break;
        }
    }

    /**
     * Builds one PayInfo per tap from fixed server id and coin name plus the caller's sku, amount
     * and currency code, then hands it to the SDK, which reports through gameSDKPaymentListener.
     */
    private void pay(String sku, float money,int currency){
        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(1);
        // The order id is "sm-test" followed by a random 36-character UUID, 43 characters in
        // total, so each tap sends a distinct order id.
        payInfo.setCpOrderId("sm-test"+ UUID.randomUUID().toString());
        payInfo.setTotalFee(money);
        payInfo.setCurrency(currency);
        payInfo.setCoinName("元宝");
        // Uses whatever loginAccount holds at the moment of the tap; before any login success this
        // is the field's initial value.
        payInfo.setUserId(loginAccount);
        payInfo.setChannelOrderId(sku);
         GameMethod.getInstance().pay(this, payInfo);
    }


    /**
     * Passes the base context, not the activity itself, to the SDK's like call.
     */
    private void facebookLike(){
        // like
        GameMethod.getInstance().facebookLike(getBaseContext());
    }

    private void facebookInvite(){
        // invite
        GameMethod.getInstance().facebookInvite();
    }

    private void share(){
        // share
        GameMethod.getInstance().facebookShare();
    }

    private void getFacebookLikeCount(){
        // like count
        GameMethod.getInstance().getFacebookLikeCount();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish the activity directly; the
        // SDK exit flow decides, and gameSDKExitListener finishes the activity only on onExit.
        GameMethod.getInstance().exit(this);
    }

    /**
     * Called from onLoginSuccess after loginAccount is set; apart from the role id, every field is
     * a fixed sample value.
     */
    private void saveRoleInfo(){
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(loginAccount);
        roleInfo.setRoleName("无名");
        roleInfo.setAreaId("1");
        roleInfo.setArea("十一区XXX");
        roleInfo.setSociaty("XX公会");
        roleInfo.setVip("vip10");
        roleInfo.setLevel("99");
        roleInfo.setExtInfo("");
        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }

    /**
     * Each message is both toasted and logged at verbose level with a "demo " prefix, so callback
     * results can also be followed in logcat.
     */
    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Log.v("zendanix_debug", "demo " + msg);
    }
}
