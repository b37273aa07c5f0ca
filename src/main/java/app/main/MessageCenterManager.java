package app.main;

import androidx.annotation.WorkerThread;

import app.message.MessageDao2;
import app.message.MessageInfo;
import app.settings.AppPreferences;
import account.UserInfoManager;

import com.vivo.website.core.utils.SingletonHolder;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.manager.LocalBroadcastHelper;
import com.vivo.website.core.utils.manager.LocaleManager;
import com.vivo.website.db.WebSiteDataBase;

import java.util.List;

/**
 * 消息中心业务管理类
 */
public class MessageCenterManager {
    private static final String TAG = "MessageCenterManager";
    private static final SingletonHolder<MessageCenterManager> sInstance = new SingletonHolder<MessageCenterManager>() {
        @Override
        protected MessageCenterManager create() {
            return new MessageCenterManager();
        }
    };

    private final MessageDaoWrapper daoWrapper = new MessageDaoWrapper();

    private static class MessageDaoWrapper {
        private final MessageDao2 dao = WebSiteDataBase.getInstance().getMessageDao();

        static MessageInfo firstMsg(MessageDaoWrapper messageDaoWrapper, int type, String openId) {
            return messageDaoWrapper.queryFirstMsg(type, openId);
        }

        static List<MessageInfo> messagesForPage(
                MessageDaoWrapper messageDaoWrapper, int msgType, int page, String openId) {
            return messageDaoWrapper.queryMessageForPage(msgType, page, openId);
        }

        static int unReadCount(MessageDaoWrapper messageDaoWrapper, int msgType, String openId) {
            return messageDaoWrapper.queryUnReadMsgCount(msgType, openId);
        }

        static boolean insert(MessageDaoWrapper messageDaoWrapper, MessageInfo messageInfo) {
            return messageDaoWrapper.insertMsg(messageInfo);
        }

        static void updateAllUnRead(MessageDaoWrapper messageDaoWrapper) {
            messageDaoWrapper.updateAllUnReadMsg();
        }

        static int updateAllToRead(MessageDaoWrapper messageDaoWrapper,
                                   int msgType, String openId) {
            return messageDaoWrapper.updateAllUnReadMsgToRead(msgType, openId);
        }

        static int updateUnToRead(MessageDaoWrapper messageDaoWrapper,
                                  String msgId) {
            return messageDaoWrapper.updateUnReadMsgToRead(msgId);
        }

        private MessageInfo queryFirstMsg(int type, String openId) {
            WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getFirstMsg, type=" + type);
            try {
                if (StringUtils.isEmpty(openId)) {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getFirstMsg success 1");
                    return dao.latestByType(type);
                } else {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getFirstMsg success 2");
                    return dao.latestByOpenId(type, openId);
                }
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getFirstMsg error");
                WebSiteLog.e(TAG, e);
            }
            return null;
        }

        private List<MessageInfo> queryMessageForPage(int type, int page, String openId) {
            WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getMessageForPageById, type=" + type);
            try {
                if (StringUtils.isEmpty(openId)) {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getMessageForPageById success 1");
                    return dao.queryPageByType(type, page);
                } else {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getMessageForPageById success 2");
                    return dao.queryPageByOpenId(type, page, openId);
                }
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getMessageForPageById error");
                WebSiteLog.e(TAG, e);
            }
            return null;
        }

        private int queryUnReadMsgCount(int type, String openId) {
            WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getUnReadMsgCount, type=" + type);
            try {
                if (StringUtils.isEmpty(openId)) {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getUnReadMsgCount success 1");
                    return dao.countUnreadByType(type);
                } else {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getUnReadMsgCount success 2");
                    return dao.countUnread(type, openId);
                }
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper getUnReadMsgCount error");
                WebSiteLog.e(TAG, e);
            }
            return 0;
        }

        @WorkerThread
        private boolean insertMsg(MessageInfo messageInfo) {
            try {
                if (messageInfo == null || !messageInfo.isValid()) {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper insert invalid");
                    return false;
                }
                dao.insert(messageInfo);
                dao.deleteOldMessages(messageInfo.msgType);
            } catch (Exception e) {
                WebSiteLog.e(TAG, e);
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper insert error");
                return false;
            }
            WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper insert success");
            return true;
        }

        private void updateAllUnReadMsg() {
            try {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsg");
                dao.markAllRead(2, UserInfoManager.getInstance().getOpenId());
                dao.markTypeRead(1);
                dao.markAllRead(3, UserInfoManager.getInstance().getOpenId());
                dao.markTypeRead(4);
                dao.markTypeRead(5);
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsg error");
                WebSiteLog.e(TAG, e);
            }
        }

        private int updateAllUnReadMsgToRead(int type, String openId) {
            WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsgToRead, type=" + type);
            try {
                if (StringUtils.isEmpty(openId)) {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsgToRead success 1");
                    return dao.markTypeRead(type);
                } else {
                    WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsgToRead success 2");
                    return dao.markAllRead(type, openId);
                }
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateAllUnReadMsgToRead error");
                WebSiteLog.e(TAG, e);
            }
            return 0;
        }

        private int updateUnReadMsgToRead(String msgId) {
            try {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateUnReadMsgToRead success");
                return dao.markReadByMsgId(msgId);
            } catch (Exception e) {
                WebSiteLog.i(TAG, "MessageCenterInfoDaoWrapper updateUnReadMsgToRead error");
                WebSiteLog.e(TAG, e);
            }
            return 0;
        }
        @WorkerThread
        public boolean deleteByPushId(String msgId) {
            try {
                if (msgId == null || msgId.trim().isEmpty()) {
                    WebSiteLog.i("MessageCenterManager", "deleteByPushId invalid pushId");
                    return false;
                }
                dao.deleteByPushId(msgId);
                WebSiteLog.i("MessageCenterManager", "deleteByPushId success");
                return true;
            } catch (Exception e) {
                WebSiteLog.e("MessageCenterManager", e);
                WebSiteLog.i("MessageCenterManager", "deleteByPushId error");
            }
            return false;
        }

        @WorkerThread
        public List<MessageInfo> getByPushId(String msgId) {
            try {
                if (msgId == null || msgId.trim().isEmpty()) {
                    WebSiteLog.i("MessageCenterManager", "getByPushId invalid pushId");
                    return null;
                }
                WebSiteLog.i("MessageCenterManager", "getByPushId success");
                return dao.queryByMsgId(msgId);
            } catch (Exception e) {
                WebSiteLog.e("MessageCenterManager", e);
                WebSiteLog.i("MessageCenterManager", "getByPushId error");
            }
            return null;
        }
    }

    public static MessageCenterManager getInstance() {
        return sInstance.getValue();
    }


    /**
     * 获取第一条消息
     *
     * @param msgType 消息类型，参考MessageInfo中类型
     * @param openId  用户id
     * @return
     */
    public MessageInfo getFirstMsg(int msgType, String openId) {
        WebSiteLog.i(TAG, "MessageCenterManager getFirstMsg, type=" + msgType);
        return MessageDaoWrapper.firstMsg(daoWrapper, msgType, openId);
    }

    /**
     * 查询某一页消息
     *
     * @param msgType 消息类型，参考MessageInfo中类型
     * @param pageNo  页数
     * @param openId  用户id
     * @return
     */
    public List<MessageInfo> getMessageForPage(int msgType, int pageNo, String openId) {
        WebSiteLog.i(TAG, "MessageCenterManager getMessageForPageById, type=" + msgType);
        return MessageDaoWrapper.messagesForPage(daoWrapper, msgType, pageNo, openId);
    }

    /**
     * 根据消息类型和openId获取未读消息条数
     *
     * @param msgType 消息类型，参考MessageInfo中类型
     * @param openId  用户id
     * @return
     */
    public int getUnReadMsgCount(int msgType, String openId) {
        WebSiteLog.i(TAG, "MessageCenterManager getUnReadMsgCount, type=" + msgType);
        if (2 == msgType && (StringUtils.isEmpty(openId) || !AppPreferences.isSupportStore())) {
            WebSiteLog.i(TAG, "MessageCenterManager getUnReadMsgCount, no login or no store");
            return 0;
        }
        return MessageDaoWrapper.unReadCount(daoWrapper, msgType, openId);
    }

    /**
     * 插入一条消息
     *
     * @param messageInfo 其中消息类型参考MessageInfo中的类型
     */
    public void insertMessage(MessageInfo messageInfo) {
        if (MessageDaoWrapper.insert(daoWrapper, messageInfo)) {
            WebSiteLog.i(TAG, "MessageCenterManager insert success");
            RedCountManager.getInstance().msgCenter.refreshCount();
            notifyMsgDataUpdate(messageInfo.msgType);
        }
    }

    /**
     * 判断消息中心是否展示
     *
     * @return
     */
    public boolean isMessageCenterOpen() {
        boolean messageCenterOpen = AppPreferences.isMessageCenterOpen();
        if (AppPreferences.isMessageMatchRestrictState()) {
            String stateCode = LocaleManager.getInstance().getRegion();
            String sellCountry = LocaleManager.getInstance().getCountry();

            WebSiteLog.i(TAG, "MessageCenterManager isMessageCenterOpen, " +
                    "stateCode=" + stateCode + ";" +
                    " sellCountry=" + sellCountry + ";" +
                    " isMessageCenterOpen=" + messageCenterOpen);
            if (messageCenterOpen && (!StringUtils.isEmpty(sellCountry))
                    &&
                    sellCountry.equalsIgnoreCase
                            (stateCode)) {
                messageCenterOpen = true;
            } else {
                messageCenterOpen = false;
            }
        }
        return messageCenterOpen;
    }

    /**
     * 根据msgType更新消息状态为已读
     *
     * @param msgType 消息类型，参考MessageInfo中类型
     * @param openId  用户id
     */
    public void updateAllUnReadMsgToRead(int msgType, String openId) {
        WebSiteLog.i(TAG, "MessageCenterManager updateAllUnReadMsgToRead, type=" + msgType);
        MessageDaoWrapper.updateAllToRead(daoWrapper, msgType, openId);
        RedCountManager.getInstance().msgCenter.clearCount(msgType);
        notifyMsgDataUpdate(msgType);
    }

    /**
     * 所有消息标为已读
     */
    public void updateAllUnReadMsg() {
        MessageDaoWrapper.updateAllUnRead(daoWrapper);
        RedCountManager.getInstance().msgCenter.clearCount(2);
        RedCountManager.getInstance().msgCenter.clearCount(1);
        RedCountManager.getInstance().msgCenter.clearCount(3);
        RedCountManager.getInstance().msgCenter.clearCount(4);
        RedCountManager.getInstance().msgCenter.clearCount(5);
        WebSiteLog.i(TAG, "MessageCenterManager updateUnReadMsgToRead");
    }

    /**
     * 根据msgId更新消息状态为已读
     *
     * @param msgId
     * @param msgType 消息类型，参考MessageInfo中类型
     */
    public void updateUnReadMsgToRead(String msgId, int msgType) {
        WebSiteLog.i(TAG, "MessageCenterManager updateUnReadMsgToRead, type=" + msgType);
        MessageDaoWrapper.updateUnToRead(daoWrapper, msgId);
        RedCountManager.getInstance().msgCenter.refreshCount();
        notifyMsgDataUpdate(msgType);
    }

    private void notifyMsgDataUpdate(int msgType) {
        WebSiteLog.i(TAG, "MessageCenterManager notifyMsgDataUpdate, type=" + msgType);
        LocalBroadcastHelper.getInstance().sendLong("EVENT_MSG_DATA_CHANGE", msgType);
    }

    /**
     * 消息项未读时按pushId将其删除
     *
     * @param msgId
     * @return 是否删除成功
     */
    public boolean deleteIfUnreadByPushId(String msgId) {
        if (msgId == null || msgId.trim().isEmpty()) {
            WebSiteLog.i("MessageCenterManager", "deleteIfUnreadByPushId invalid pushId");
            return false;
        }
        List<MessageInfo> list = getMessageByPushId(msgId);
        if (list == null || list.isEmpty()) {
            WebSiteLog.i("MessageCenterManager", "deleteIfUnreadByPushId no record, pushId=" + msgId);
            return false;
        }
        for (MessageInfo msg : list) {
            if (msg != null && msg.msgIsRead == 0) {
                WebSiteLog.i("MessageCenterManager", "deleteIfUnreadByPushId try delete, pushId=" + msgId);
                return deleteMessageByPushId(msgId);
            }
        }
        WebSiteLog.i("MessageCenterManager", "deleteIfUnreadByPushId no unread found, pushId=" + msgId);
        return false;
    }

    /**
     * 根据pushId删除消息记录
     *
     * @param pushId 推送唯一标识
     * @return 是否删除成功
     */
    private boolean deleteMessageByPushId(String pushId) {
        boolean deleted = daoWrapper.deleteByPushId(pushId);
        if (deleted) {
            WebSiteLog.i("MessageCenterManager", "MessageCenterManager delete success");
            RedCountManager.getInstance().msgCenter.refreshCount();
            return true;
        }
        return false;
    }

    /**
     * 查询消息：根据pushId查询
     *
     * @param pushId 推送唯一标识
     * @return 对应的消息列表
     */
    public List<MessageInfo> getMessageByPushId(String pushId) {
        return daoWrapper.getByPushId(pushId);
    }
}
