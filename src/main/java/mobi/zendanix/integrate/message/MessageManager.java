/*
 * Keeps one shared manager that posts JSON requests to a message service for the push list, the
 * notice list and read receipts, then passes the parsed results to the listeners it holds. Callers
 * set the activity and the listeners through the chained setters before fetching, because the
 * response callbacks use them to report results, load the "network_unavailable" text and save the
 * push date. Every request body carries game id, package id, platform "1", language and login
 * account, and markAsRead also adds msg_id. A response counts as a success only when its body
 * parses to a bean whose code is 0. The notice fetch sends itself again on transport errors and
 * counts the resends in the shared retryCount field.
 */
package mobi.zendanix.integrate.message;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.zendanix.integrate.EventListenter.MessageNoticeListener;
import mobi.zendanix.integrate.EventListenter.StringListListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.HttpClient2;
import mobi.zendanix.integrate.httputil.bean.MessageNoticeBean;
import mobi.zendanix.integrate.httputil.bean.MessagePushBean;
import mobi.zendanix.integrate.httputil.callback.HttpCallback;
import mobi.zendanix.integrate.support.AccountStorage;
import mobi.zendanix.integrate.support.DebugLog;
import mobi.zendanix.integrate.support.JsonParser;
import mobi.zendanix.integrate.support.StringResUtil;

import org.json.JSONObject;

/**
 * 消息管理器
 */

public class MessageManager {

    /**
     * Created lazily by getInstance, so the activity, listeners and retry count set on it are
     * shared by every caller.
     */
    private static MessageManager instance;

    /**
     * Activity.
     */
    private Activity activity;

    /**
     * 推送数据监听器
     */
    private StringListListener pushListener;

    /**
     * 公告数据监听器
     */
    private MessageNoticeListener noticeListener;

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private MessageManager() {
    }

    /**
     * Builds the manager on the first call and returns that same object on every later call.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 设置Activity
     */
    public MessageManager setActivity(Activity activity) {
        // The activity serves as the Context for AccountStorage and StringResUtil inside the
        // callbacks, so it must be set before any response arrives.
        this.activity = activity;
        // Returns the shared instance, which here is this object, so calls chain, as in
        // getInstance().setActivity(a).setPushListener(p).
        return instance;
    }

    /**
     * 设置推送结果监听器
     */
    public MessageManager setPushListener(StringListListener messagePushListener) {
        // fetchPushMessages reports to this listener through success and fail, so set it before
        // fetching.
        this.pushListener = messagePushListener;
        return instance;
    }

    /**
     * 设置公告结果监听器
     */
    public MessageManager setNoticeListener(MessageNoticeListener messageNoticeListener) {
        // fetchNoticeMessages reports to this listener, including the final failure after resends.
        this.noticeListener = messageNoticeListener;
        return instance;
    }

    /**
     * 获取推送数据
     */
    public void fetchPushMessages(String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("platform", "1");
            // The account is sent as given, so a null account leaves the key out of the JSON.
            jsonObject.put("login_account", account);//account
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);//language

            DebugLog.log(jsonObject.toString());
            DebugLog.log("https://api.msgcenter.example/game_center/sys_msg");
            HttpClient2.getInstance().post("https://api.msgcenter.example/game_center/sys_msg", jsonObject, new HttpCallback() {

                @Override
                public void onFinish(String body) {
                    DebugLog.log("getMessagePush HttpURLConnection.post onResponse:" + body);
                    if (body != null) {
                        // If the body cannot be parsed into a bean, neither success nor fail is
                        // called.
                        MessagePushBean messagePushBean = new JsonParser().fromJson(body, MessagePushBean.class);
                        if (messagePushBean != null) {
                            if (messagePushBean.getCode() == 0) {
                                List<String> messagePush = new ArrayList<String>();
                                // Only each item's URL is kept, in server order; an empty items
                                // array yields an empty list passed to success.
                                for (MessagePushBean.Item bean : messagePushBean.getData().items) {
                                    messagePush.add(bean.getUrl());
                                }
                                DebugLog.log("推送消息数量:" + messagePush.size());
                                // The listener runs before the date is saved.
                                pushListener.success(messagePush);
                                //记录当前日期为推送最后日期
                                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // Today is formatted as yyyy-MM-dd in the default time zone and
                                // saved under "push"/"push_date", replacing the previous day's
                                // value.
                                String today = dayFormat.format(new Date());
                                AccountStorage.saveString(activity, "push", "push_date", today);
                            } else {
                                DebugLog.log(messagePushBean.getMessage());
                                pushListener.fail(messagePushBean.getMessage());
                            }
                        }
                    } else {
                        // A null body is reported as the localized "network_unavailable" text and
                        // not as a server message.
                        pushListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + error);
                    // Push requests are not sent again; the transport error text goes straight to
                    // the listener.
                    pushListener.fail(error);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while filling the JSON or starting the post; these are only
            // logged and no listener method runs.
            DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 公告请求的重试次数
     */
    public int retryCount = 0;

    /**
     * 获取公告数据
     */
    public void fetchNoticeMessages(final String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("platform", "1");
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);//language
            jsonObject.put("login_account", account);//account

            DebugLog.log("https://api.msgcenter.example/game_center/opt_msg");
            DebugLog.log(jsonObject.toString());
            HttpClient2.getInstance().post("https://api.msgcenter.example/game_center/opt_msg", jsonObject, new HttpCallback() {

                @Override
                public void onFinish(String body) {
                    DebugLog.log("getMessagePush HttpURLConnection.post onResponse:" + body);
                    // Any response, even a failed or unparseable one, resets the counter so the
                    // next run of errors starts from zero.
                    retryCount = 0;
                    if (body != null) {
                        MessageNoticeBean noticeBean = new JsonParser().fromJson(body, MessageNoticeBean.class);
                        if (noticeBean != null) {
                            if (noticeBean.getCode() == 0) {
                                DebugLog.log("系统消息数量:" + noticeBean.getData().items.size());
                                // The whole bean goes to the listener, not just the URLs as in the
                                // push fetch.
                                noticeListener.success(noticeBean);
                            } else {
                                DebugLog.log(noticeBean.getMessage());
                                noticeListener.fail(noticeBean.getMessage());
                            }
                        }
                    } else {
                        noticeListener.fail(StringResUtil.getString(activity, "network_unavailable"));
                    }
                }

                @Override
                public void onError(String error) {
                    DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + error);
                    //最多重试3次
                    if (retryCount < 3) {
                        fetchNoticeMessages(account);
                        retryCount++;
                    } else {
                        // Reset before reporting so a later fetch starts with a fresh count.
                        retryCount = 0;
                        noticeListener.fail(error);
                    }
                }
            });
        } catch (Exception e) {
            DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 标记为已读
     */
    public void markAsRead(String account, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
            jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
            jsonObject.put("platform", "1");
            jsonObject.put("lang", Constants.LANGUAGE_TYPE);//language
            jsonObject.put("login_account", account);//account
            jsonObject.put("msg_id", id);

            DebugLog.log("https://api.msgcenter.example/game_center/read");
            DebugLog.log(jsonObject.toString());
            // Responses are only logged; no listener learns whether the message was marked as
            // read.
            HttpClient2.getInstance().post("https://api.msgcenter.example/game_center/read", jsonObject, new HttpCallback() {

                @Override
                public void onFinish(String body) {
                    DebugLog.log("alreadyRead HttpURLConnection.post onResponse:" + body);
                    if (body != null) {
                        // MessageNoticeBean is used here only for its code and message fields.
                        MessageNoticeBean noticeBean = new JsonParser().fromJson(body, MessageNoticeBean.class);
                        if (noticeBean != null) {
                            if (noticeBean.getCode() == 0) {
                                DebugLog.log("消息已读成功:");
                            } else {
                                DebugLog.log(noticeBean.getMessage());
                            }
                        }
                    } else {
                        DebugLog.log("已读消息，返回为空");
                    }

                }

                @Override
                public void onError(String error) {
                    DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + error);
                }
            });
        } catch (Exception e) {
            DebugLog.log("getMessagePush HttpURLConnection.post onFailure:" + e.toString());
            e.printStackTrace();
        }
    }
}
