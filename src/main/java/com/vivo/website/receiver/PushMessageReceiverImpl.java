/*
 * Handles push SDK callbacks for two kinds of message. Notification messages are built from fields
 * of the UPS message plus its skip-content JSON. Transmission messages are parsed from the payload
 * with Gson. Both kinds pass through isShouldInterceptPushMsg, which reports arrival and drops
 * messages that fail its gates. Surviving messages are stored on BackgroundExecutor, and the
 * display decision is reported through ReportFacade. Notification display uses the SDK callback
 * result, while transmission messages are shown locally by the app. A revert transmission only
 * queues a deletion by push id and stops.
 */
package com.vivo.website.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.PushMessageReceiver;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.website.core.mvp.base.GsonParser;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.unit.appicon.AppIconManager;
import com.vivo.website.unit.community.push.PushMessageInfo;
import com.vivo.website.unit.push.PushGuideActivity;
import com.vivo.website.unit.community.mvp.CommunityRedNumTask;

import app.message.MessageInfo;

import app.util.IntentUtil;
import app.util.NotifyUtils;
import util.PrivacyUtils;

import account.UserInfoManager;

import app.stats.ReportFacade;

import app.settings.AppPreferences;

import app.main.MessageCenterManager;
import app.main.LocalNotificationManager;

import preferences.PrefsHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import executor.BackgroundExecutor;

import device.WebTurboManager;

import usermodel.UserModelManager;

public class PushMessageReceiverImpl extends PushMessageReceiver {
    private static final String TAG = "PushMessageReceiverImpl";

    /**
     * Maps "push_message" (transmission) to push_type "0" and any other type to "1". The
     * interception reports use the same mapping.
     */
    private void reportNotifyShow(MessageInfo iMessage, String pushType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", iMessage.msgTitle);
        map.put("push_id", iMessage.msgId);
        map.put("message_type", String.valueOf(iMessage.msgType));
        map.put("push_type",
                "push_message".equals(pushType)
                        ? "0"
                        : "1");
        map.put("auto", iMessage.ignoredTitle);
        map.put("auto_type", String.valueOf(iMessage.subMessageSource));
        ReportFacade.reportAsync("00112|009", map);
        VLog.i(TAG, "reportNotifyShow");
    }

    @Override
    public boolean isAllowNet(Context context) {
        return super.isAllowNet(context);
    }

    @Override
    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        VLog.i(TAG, "onNotificationMessageArrived");
        // The parser returns null only for a null message; every other message yields an object,
        // even when its content is malformed.
        final MessageInfo messageInfo = parseNotificationMessage(message);
        // A null result is still passed to the gate below, which treats it as invalid. That return
        // keeps the later field reads from running on null.
        if (messageInfo == null) {
            // report store push msg infoc
            HashMap<String, String> map = new HashMap<>();
            map.put("empty_type", "2");
            ReportFacade.reportAsync("00180|009", map);
        }
        if (isShouldInterceptPushMsg(messageInfo, "push_no_message")) {
            VLog.i(TAG, "onNotificationMessageArrived intercept");
            // The null intent and true flag take the same flag position that the final return
            // fills with interceptNotifyShow.
            return new NotifyArriveCallbackByUser(null, true);
        }
        VLog.i(TAG, "onNotificationMessageArrived not intercept");
        // The message is stored off the callback thread. For type 3 the community red-number task
        // runs after the insert, in the same runnable.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VLog.i(TAG, "onNotificationMessageArrived save to db");
                storeMessage(messageInfo);
                if (messageInfo.msgType == 3) {
                    new CommunityRedNumTask().run();
                }
            }
        });

        // message center notification switch
        final boolean isAppNotifyOn = AppPreferences.isMessageCenterNotifyOn();
        // system  push notification switch
        final boolean isSystemNotifyOn = NotifyUtils.isSystemNotifyEnabled();
        //whether intercept notify show
        final boolean interceptNotifyShow = !isAppNotifyOn || !isSystemNotifyOn;
        VLog.i(TAG, "onNotificationMessageArrived interceptNotifyShow = " + interceptNotifyShow);
        // The show is reported only when both switches are on. Example: app on and system off
        // gives interceptNotifyShow true, and the else branch records app 1, sys 0 with push_type
        // "1".
        if (!interceptNotifyShow) {
            //report to store
            reportNotifyShow(messageInfo, "push_no_message");
        } else {
            // report store push msg infoc
            HashMap<String, String> map = new HashMap<>();
            map.put("push_id", messageInfo.msgId);
            map.put("message_type", String.valueOf(messageInfo.msgType));
            map.put("push_type", "1");
            map.put("auto", messageInfo.ignoredTitle);
            map.put("auto_type", String.valueOf(messageInfo.subMessageSource));
            map.put("app_notify_state", isAppNotifyOn ? "1" : "0");
            map.put("sys_notify_state", isSystemNotifyOn ? "1" : "0");
            ReportFacade.reportAsync("00158|009", map);
        }

        // Set Activity Jump
        NotifyAdapterUtil.setNotifyId(100002);
        // The click intent carries the message fields as string extras. push_jump_from marks this
        // notification path.
        Intent intent = IntentUtil.createActivityIntent(PushGuideActivity.class);
        intent.putExtra("push_jump", messageInfo.msgJump);
        intent.putExtra("push_jump_from", "push_no_message");
        intent.putExtra("push_id", String.valueOf(messageInfo.msgId));
        intent.putExtra("push_title", messageInfo.msgTitle);
        intent.putExtra("auto", messageInfo.ignoredTitle);
        intent.putExtra("auto_type", String.valueOf(messageInfo.subMessageSource));

        if (messageInfo.msgType == 3) {
            // tab_id is added only for type 3, which is the community type used elsewhere in this
            // class.
            intent.putExtra("tab_id", 3);
        }
        intent.putExtra("message_type", String.valueOf(messageInfo.msgType));
        // A promoteActivation value of "T" forces a false flag whatever the switches say. The same
        // value also lets the message bypass the privacy, message-center, community and order
        // gates.
        if ("T".equals(messageInfo.ignoredContent)) {
            return new NotifyArriveCallbackByUser(intent, false);
        }
        return new NotifyArriveCallbackByUser(intent, interceptNotifyShow);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        /* A notification message triggered a click event, the callback method */
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        /* Get the token callback method  */
    }

    /**
     * Each helper parses the skip content separately and keeps its default on a JSON error.
     * Malformed content therefore gives type 0, empty strings and source 0, and the message still
     * goes on to the validity check.
     */
    private MessageInfo parseNotificationMessage(UPSNotificationMessage message) {
        if (message == null) {
            VLog.i(TAG, "parseronNotificationMessageInfo null");
            return null;
        }
        VLog.i(TAG, "parseronNotificationMessageInfo not null");
        String content = message.getSkipContent();
        MessageInfo iMessage = new MessageInfo();

        iMessage.recOpenId = UserInfoManager.getInstance().getOpenId();
        iMessage.msgType = getMsgType(content);
        iMessage.recCountry = LocaleManager.getInstance().getCountry();
        iMessage.recRegion = LocaleManager.getInstance().getRegion();
        iMessage.recTime = System.currentTimeMillis();
        iMessage.msgIcon = message.getIconUrl();
        iMessage.msgTitle = message.getTitle();
        iMessage.msgContent = message.getContent();
        iMessage.msgId = String.valueOf(message.getMsgId());
        iMessage.msgIsRead = 0;
        iMessage.msgJump = getDeepLinkUrl(content);
        iMessage.msgPic = getFinalImageUrl(content);
        iMessage.ignoredTitle = getAuto(content);
        iMessage.ignoredContent = getPromoteActivation(content);
        iMessage.subMessageSource = getSubMessageSourceFlag(content);

        return iMessage;
    }

    /**
     * Returns 0 when the content is not valid JSON.
     */
    private int getMsgType(String skippContent) {
        int tempNum = 0;
        try {
            JSONObject bodyObj = new JSONObject(skippContent);
            tempNum = JsonParser.getInt("messageType", bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "getMsgType error", ex);
        }
        VLog.i(TAG, "getMsgType = " + tempNum);
        return tempNum;
    }

    private String getImageUrl(String content, String type) {
        String imgUrl = "";
        try {
            JSONObject bodyObj = new JSONObject(content);
            imgUrl = JsonParser.getString(type, bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "getImageUrl error", ex);
        }
        return imgUrl;
    }

    /**
     * imageUrl wins over imageUrl1. Example: imageUrl "" and imageUrl1 "x" returns "x". If both
     * are empty, the result is "".
     */
    private String getFinalImageUrl(String content) {
        String imageUrl0 = getImageUrl(content, "imageUrl");
        String imageUrl1 = getImageUrl(content, "imageUrl1");
        if (!StringUtils.isEmpty(imageUrl0)) {
            WebSiteLog.info(TAG, "getFinalImageUrl imageUrl");
            return imageUrl0;
        } else if (!StringUtils.isEmpty(imageUrl1)) {
            WebSiteLog.info(TAG, "getFinalImageUrl imageUrl1");
            return imageUrl1;
        } else {
            WebSiteLog.info(TAG, "getFinalImageUrl empty");
            return "";
        }
    }

    private String getDeepLinkUrl(String content) {
        String url = "";
        try {
            JSONObject bodyObj = new JSONObject(content);
            url = JsonParser.getString("deepLinkUrl", bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "getDeepLinkUrl error", ex);
        }
        return url;
    }

    private String getAuto(String content) {
        String auto = "";
        try {
            JSONObject bodyObj = new JSONObject(content);
            auto = JsonParser.getString("auto", bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "getAuto error", ex);
        }
        return auto;
    }

    /**
     * This value is stored as ignoredContent. The "T" value drives the gate bypass and the forced
     * display flag.
     */
    private String getPromoteActivation(String content) {
        String promoteActivation = "";
        try {
            JSONObject bodyObj = new JSONObject(content);
            promoteActivation = JsonParser.getString("promoteActivation", bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "getAuto error", ex);
        }
        return promoteActivation;
    }

    private int getSubMessageSourceFlag(String content) {
        int messageSourceFlag = 0;
        try {
            JSONObject bodyObj = new JSONObject(content);
            messageSourceFlag = JsonParser.getInt("subMessageSource", bodyObj);
        } catch (JSONException ex) {
            WebSiteLog.warn(TAG, "subMessageSourceFlag error", ex);
        }
        return messageSourceFlag;
    }

    /**
     * Any parse exception is swallowed and leads to a null return. The caller passes that null to
     * the gate, which intercepts it as invalid.
     */
    private MessageInfo parseTransmissionPushMessage(String content, long messageId) {
        GsonParser<PushMessageInfo> parser = new GsonParser<>(PushMessageInfo.class);
        PushMessageInfo pushMessageInfo = null;
        try {
            pushMessageInfo = parser.parseObject(content);
            if (pushMessageInfo != null) {
                // The id and receive time come from the SDK envelope and the local clock, not from
                // the payload.
                pushMessageInfo.mMessageId = messageId;
                pushMessageInfo.mRecTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            WebSiteLog.error(TAG, "parserTransmissionPushMessageInfo error");
        }


        if (pushMessageInfo == null) {
            VLog.i(TAG, "parserTransmissionPushMessageInfo null");
            return null;
        }
        VLog.i(TAG, "parserTransmissionPushMessageInfo not null, type=" + pushMessageInfo.mMessageType);

        // This path assigns no ignoredTitle or ignoredContent, and sets msgIcon to an empty
        // string.
        MessageInfo iMessage = new MessageInfo();
        iMessage.recOpenId = UserInfoManager.getInstance().getOpenId();
        iMessage.recCountry = LocaleManager.getInstance().getCountry();
        iMessage.recRegion = LocaleManager.getInstance().getRegion();
        iMessage.recTime = pushMessageInfo.mRecTime;
        iMessage.msgType = pushMessageInfo.mMessageType;
        iMessage.msgIcon = "";
        iMessage.msgTitle = pushMessageInfo.mPushTitle;
        iMessage.msgContent = pushMessageInfo.mPushContent;
        iMessage.msgId = String.valueOf(pushMessageInfo.mMessageId);
        // A non-empty mLinkUrlNew is preferred over mLinkUrl.
        if (!StringUtils.isEmpty(pushMessageInfo.mLinkUrlNew)) {
            iMessage.msgJump = pushMessageInfo.mLinkUrlNew;
        } else {
            iMessage.msgJump = pushMessageInfo.mLinkUrl;
        }
        iMessage.msgPic = pushMessageInfo.mImgUrl;
        iMessage.msgIsRead = 0;
        iMessage.subMessageSource = pushMessageInfo.mSubMessageType;
        return iMessage;
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        /* Push message passthrough callback method  */
        VLog.i(TAG, "onTransmissionMessage");
        // The SDK's own handling runs first, before the null check.
        super.onTransmissionMessage(context, message);
        // A null message is reported with empty_type "0" and empty content with "1". Notification
        // messages use "2".
        if (message == null) {
            // report store push msg infoc
            HashMap<String, String> map = new HashMap<>();
            map.put("empty_type", "0");
            ReportFacade.reportAsync("00180|009", map);
        }
        if (message != null) {
            String content = message.getMessage();
            if (StringUtils.isEmpty(content)) {
                // report store push msg infoc
                HashMap<String, String> map = new HashMap<>();
                map.put("empty_type", "1");
                ReportFacade.reportAsync("00180|009", map);
            } else {
                // Both handlers see every non-empty payload before the revert check and parsing.
                // They run even for revert messages and for payloads that are later intercepted.
                AppIconManager.INSTANCE.resetFromPushMessage(content);
                WebTurboManager.handlePushMessage(content);
                // A revert payload returns here, so it is never parsed, stored or shown.
                if (handleRevertPushMessage(content)) {
                    VLog.i(TAG, "onTransmissionMessage revert message");
                    return;
                }
                final MessageInfo messageInfo = parseTransmissionPushMessage(content, message.getMsgId());
                if (isShouldInterceptPushMsg(messageInfo, "push_message")) {
                    VLog.i(TAG, "onTransmissionMessage intercept");
                    return;
                }
                VLog.i(TAG, "onTransmissionMessage not intercept");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        VLog.i(TAG, "onTransmissionMessage save to db");
                        storeMessage(messageInfo);
                        if (messageInfo.msgType == 3) {
                            new CommunityRedNumTask().run();
                        }
                    }
                });
                //Check the app notification switch
                final boolean isAppNotifyOn = AppPreferences.isMessageCenterNotifyOn();
                final boolean isSystemNotifyOn = NotifyUtils.isSystemNotifyEnabled();
                // Transmission messages also need the named channel enabled, because the app shows
                // them itself through LocalNotificationManager.
                final boolean isChannelNotifyOn = NotifyUtils.isChannelEnabled("websit_channel_vibration");
                if (isAppNotifyOn && isSystemNotifyOn && isChannelNotifyOn) {
                    LocalNotificationManager.showAppTransmissionNotify(messageInfo);
                    // Notify the show callback
                    reportNotifyShow(messageInfo, "push_message");
                    VLog.i(TAG, "onTransmissionMessage show notify");
                } else {
                    // Report the push show to store infoc
                    HashMap<String, String> map = new HashMap<>();
                    map.put("push_id", messageInfo.msgId);
                    map.put("message_type", String.valueOf(messageInfo.msgType));
                    // Here "0" marks the transmission path, where the notification path uses "1".
                    // This report also records the channel state.
                    map.put("push_type", "0");
                    map.put("auto", messageInfo.ignoredTitle);
                    map.put("auto_type", String.valueOf(messageInfo.subMessageSource));
                    map.put("app_notify_state", isAppNotifyOn ? "1" : "0");
                    map.put("sys_notify_state", isSystemNotifyOn ? "1" : "0");
                    map.put("channel_state", isChannelNotifyOn ? "1" : "0");
                    ReportFacade.reportAsync("00158|009", map);
                }
            }
        }
    }

    /**
     * Returns true only when type is "revertPush" and pushId is non-empty. The deletion is queued,
     * so the return value does not reflect its outcome. Any exception, including bad JSON, gives
     * false, and the message continues down the normal path.
     */
    private boolean handleRevertPushMessage(String content) {
        try {
            JSONObject bodyObj = new JSONObject(content);
            String type = JsonParser.getString("type", bodyObj);
            String pushId = JsonParser.getString("pushId", bodyObj);
            if ("revertPush".equals(type) && !StringUtils.isEmpty(pushId)) {
                BackgroundExecutor.execute(() -> deleteIfUnreadByPushId(pushId));
                return true;
            }
        } catch (Exception ex) {
            VLog.i(TAG, "handleRevertPushMessage exception msg:" + ex.getMessage());
        }
        return false;
    }

    private static void deleteIfUnreadByPushId(String pushId) {
        // The result is only logged and has no effect on the caller.
        boolean result = MessageCenterManager.getInstance().deleteIfUnreadByPushId(pushId);
        WebSiteLog.info(TAG, "deleteIfUnreadByPushId on start result:" + result);
    }

    private void storeMessage(MessageInfo iMessage) {
        MessageCenterManager.getInstance().insertMessage(iMessage);
    }

    /**
     * A type 3 message is intercepted when the community account is not ready or no open id is
     * present.
     */
    private boolean isCommunityIntercept(MessageInfo messageInfo) {
        if (messageInfo.msgType == 3) {
            return !AppPreferences.isCommunityAccountReady() ||
                    StringUtils.isEmpty(UserInfoManager.getInstance().getOpenId());
        }
        return false;
    }

    /**
     * A type 2 message is intercepted when the store is not supported or no open id is present.
     */
    private boolean isOrderIntercept(MessageInfo messageInfo) {
        if (messageInfo.msgType == 2) {
            return !AppPreferences.isSupportStore() ||
                    StringUtils.isEmpty(UserInfoManager.getInstance().getOpenId());
        }
        return false;
    }

    /**
     * True means drop the message: the callers return without storing or showing it. Gates run in
     * order: invalid message, then "T" pass-through, privacy, message center, community, and
     * order. Each gate that rejects a message sends its own report. Example: a valid type 2
     * message with privacy agreed, the center open and no open id is reported as an order
     * intercept and returns true.
     */
    private boolean isShouldInterceptPushMsg(MessageInfo iMessage, String pushType) {
        String switchT = "1";
        String switchF = "0";
        // A null message still sends this report, with an empty map.
        if (iMessage == null || !iMessage.isValid()) {
            VLog.i(TAG, "isShouldInterceptPushMsg msg invalid");
            HashMap<String, String> map = new HashMap<>();
            if (iMessage != null) {
                map.put("title", iMessage.msgTitle);
                map.put("push_id", iMessage.msgId);
                map.put("message_type", String.valueOf(iMessage.msgType));
                map.put("auto", iMessage.ignoredTitle);
                map.put("auto_type", String.valueOf(iMessage.subMessageSource));
                map.put("push_type",
                        "push_message".equals(pushType)
                                ? "0"
                                : "1");
                // msg_jump is "1" when the jump target is missing and "0" when it is present.
                map.put("msg_jump",
                        StringUtils.isEmpty(iMessage.msgJump)
                                ? switchT
                                : switchF);
            }
            ReportFacade.reportAsync("00154|009", map);
            return true;
        }
        // report store msg received infoc
        HashMap<String, String> map = new HashMap<>();
        map.put("push_id", iMessage.msgId);
        map.put("message_type", String.valueOf(iMessage.msgType));
        map.put("push_type",
                "push_message".equals(pushType)
                        ? "0"
                        : "1");
        map.put("auto", iMessage.ignoredTitle);
        map.put("auto_type", String.valueOf(iMessage.subMessageSource));
        if (!TextUtils.isEmpty(iMessage.msgTitle)) {
            map.put("title", iMessage.msgTitle);
        }

        // Arrival is reported for every valid message before the remaining gates, including
        // messages those gates later drop.
        ReportFacade.reportAsync("00125|009", map);
        VLog.i(TAG, "isShouldInterceptPushMsg reportNotifyArrive");

        if ("T".equals(iMessage.ignoredContent)) {
            return false;
        }

        if (!PrivacyUtils.isPrivacyAgreed()) {
            // report store push received infoc
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("push_id", iMessage.msgId);
            map2.put("message_type", String.valueOf(iMessage.msgType));
            // The non-transmission value is switchT, which is also "1", so this matches the other
            // branches.
            map2.put("push_type",
                    "push_message".equals(pushType)
                            ? "0"
                            : switchT);
            map2.put("auto", iMessage.ignoredTitle);
            map2.put("auto_type", String.valueOf(iMessage.subMessageSource));
            map2.put("model_stratagy", UserModelManager.instance.getStrategy().toString());
            map2.put("privacy_status", String.valueOf(PrefsHelper.isUserAgreementUpdated()));
            ReportFacade.reportAsync("00221|009", map2);
            return true;
        }
        // The gate reads MessageCenterManager, while the report records the AppPreferences flag
        // separately, so the two may disagree.
        if (!MessageCenterManager.getInstance().isMessageCenterOpen()) {
            VLog.i(TAG, "isShouldInterceptPushMsg msgCenter close");

            // report store push received infoc
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("push_id", iMessage.msgId);
            map2.put("message_type", String.valueOf(iMessage.msgType));
            map2.put("push_type",
                    "push_message".equals(pushType)
                            ? "0"
                            : "1");
            map2.put("auto", iMessage.ignoredTitle);
            map2.put("auto_type", String.valueOf(iMessage.subMessageSource));
            map2.put("msg_open_state",
                    AppPreferences.isMessageCenterOpen()
                            ? switchT
                            : switchF);
            ReportFacade.reportAsync("00155|009", map2);
            return true;
        }

        if (isCommunityIntercept(iMessage)) {
            VLog.i(TAG, "isShouldInterceptPushMsg community intercept");
            // report store push received infoc
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("push_id", iMessage.msgId);
            map2.put("message_type", String.valueOf(iMessage.msgType));
            map2.put("push_type",
                    "push_message".equals(pushType)
                            ? "0"
                            : "1");
            map2.put("auto", iMessage.ignoredTitle);
            map2.put("auto_type", String.valueOf(iMessage.subMessageSource));
            map2.put("cummunity_open_state",
                    AppPreferences.isCommunityAccountReady()
                            ? switchT
                            : switchF);
            ReportFacade.reportAsync("00156|009", map2);
            return true;
        }

        if (isOrderIntercept(iMessage)) {
            VLog.i(TAG, "isShouldInterceptPushMsg order intercept");
            // report store push received infoc
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("push_id", iMessage.msgId);
            map2.put("message_type", String.valueOf(iMessage.msgType));
            map2.put("push_type",
                    "push_message".equals(pushType)
                            ? "0"
                            : "1");
            map2.put("auto", iMessage.ignoredTitle);
            map2.put("auto_type", String.valueOf(iMessage.subMessageSource));
            map2.put("shop_open_state",
                    AppPreferences.isSupportStore()
                            ? switchT
                            : switchF);
            ReportFacade.reportAsync("00157|009", map2);
            return true;
        }

        return false;
    }
}
