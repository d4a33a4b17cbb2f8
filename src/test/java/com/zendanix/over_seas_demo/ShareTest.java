package com.zendanix.over_seas_demo;

import static com.zendanix.over_seas_demo.DemoApp.waitFor;
import static com.zendanix.over_seas_demo.DemoApp.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.zendanix.overseas.demo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.zendanix.integrate.game.Constants;
import stubs.server.LocalServer;

/** The demo's share buttons, through MyActivity, the local share server and the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String FILLED = "示例角色 (ID 10086, level 36) invites you. Invite code: 910 ";
    private LocalServer server;
    private MyActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Presses a button and gives back the intent that the press started. */
    private Intent press(int id) throws InterruptedException {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).peekNextStartedActivity()) != null);
        return started[0];
    }

    private void answer(Intent request, int resultCode, Intent data, String toast) throws InterruptedException {
        shadowOf(activity).receiveResult(request, resultCode, data);
        waitToast(toast);
    }

    @Test
    public void facebookSharesEndByTheAnswerAndAreReported() throws Exception {
        Intent share = press(R.id.facebook_share);
        assertEquals(CallbackManager.SHARE_ACTION, share.getAction());
        assertEquals("https://share.example/101/en", share.getStringExtra("url"));
        assertTrue(share.getStringExtra("hashtag").startsWith("#rolename# (ID #roleid#"));
        answer(share, Activity.RESULT_OK, new Intent(), "demo分享成功");
        Intent roleShare = press(R.id.facebook_new_share);
        assertEquals(FILLED, roleShare.getStringExtra("hashtag"));
        answer(roleShare, Activity.RESULT_CANCELED, null, "demo取消分享");
        answer(press(R.id.facebook_share), Activity.RESULT_OK, new Intent().putExtra("error", "no network"), "no network");
        waitFor(() -> server.table("share_reports").size() == 3);
        assertEquals(1, ((JSONObject) server.table("share_reports").get("0")).getInt("type"));
        assertEquals(3, ((JSONObject) server.table("share_reports").get("1")).getInt("type"));
    }

    @Test
    public void inviteCountsTheFriendsInvited() throws Exception {
        Intent invite = press(R.id.facebook_invite);
        assertEquals("Join me in the war of kingdoms", invite.getStringExtra("title"));
        answer(invite, Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")
                .putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("f1", "f2"))), "demo邀请成功: 本次邀请有效次数：2");
    }

    @Test
    public void likeOpensTheFanPageAndCountComesFromTheServer() throws Exception {
        Intent like = press(R.id.like_view);
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("https://fanpage.example/101", like.getDataString());
        activity.findViewById(R.id.like_view_count).performClick();
        waitToast("demo facebook点赞数：1280");
    }

    @Test
    public void lineShareOpensLineWithTheFilledText() throws Exception {
        Intent line = press(R.id.line_share);
        assertEquals("line://msg/text/" + FILLED + "https://share.example/101/en", line.getData().toString());
    }

    @Test
    public void aFailedFetchEndsInShareFailed() throws Exception {
        Constants.ZENDANIX_GAME_ID = 999;
        activity.findViewById(R.id.facebook_share).performClick();
        waitToast("no share settings for this game");
    }
}
