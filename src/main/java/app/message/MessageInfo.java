/*
 * Room entity for one row of message_table: a received push message with its recipient, region,
 * receive time, type, msg_id, display texts, jump link, images and read flag. The id is generated
 * on insert, and msgIsRead is the 0/1 flag that MessageDao2 counts and sets. The two @Ignore
 * strings are not stored, so rows read back from the database carry their empty initial values.
 */
package app.message;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.vivo.website.unit.message.MessageRules;

/**
 * 消息中心数据库实体
 * 
 */
@Entity(tableName = "message_table")
public class MessageInfo {
    // 主键id
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    // 接收者openId
    @ColumnInfo(name = "rec_open_id")
    public String recOpenId;

    // 国家
    @ColumnInfo(name = "rec_country")
    public String recCountry;

    // 小区域
    @ColumnInfo(name = "rec_region")
    public String recRegion;

    // 接收推送时间
    @ColumnInfo(name = "rec_time")
    public long recTime;

    // 消息类型
    @ColumnInfo(name = "msg_type")
    public int msgType;

    // 消息id
    @ColumnInfo(name = "msg_id")
    public String msgId;

    // 小图标
    @ColumnInfo(name = "msg_icon")
    public String msgIcon;

    // 消息标题
    @ColumnInfo(name = "msg_title")
    public String msgTitle;

    // 消息内容
    @ColumnInfo(name = "msg_content")
    public String msgContent;

    // 跳转链接
    @ColumnInfo(name = "msg_jump")
    public String msgJump;

    // 消息图
    @ColumnInfo(name = "msg_pic")
    public String msgPic;

    // 消息是否已读
    @ColumnInfo(name = "msg_isread")
    public int msgIsRead;

    // 忽略字段
    @Ignore
    public String ignoredTitle = "";

    // 子消息来源
    @ColumnInfo(name = "sub_message_source")
    public int subMessageSource = 0;

    // 忽略字段
    @Ignore
    public String ignoredContent = "";

    /**
     * A message is valid only when MessageRules supports its type and its title, msg_id and jump
     * link are all non-empty. Content, pictures and recipient are not checked.
     */
    public boolean isValid() {
        return MessageRules.INSTANCE.isSupportedType(msgType) && !TextUtils.isEmpty(msgTitle) && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(msgJump);
    }

    @Override
    public String toString() {
        // Labels keep an m prefix and print msgId as mPushId. The ignored fields and
        // subMessageSource are left out.
        return "MessageCenterInfo{"
                + "mId=" + id
                + ", mRecOpenId='" + recOpenId + '\''
                + ", mRecCountry='" + recCountry + '\''
                + ", mRecRegion='" + recRegion + '\''
                + ", mRecTime=" + recTime
                + ", mMsgType=" + msgType
                + ", mPushId='" + msgId + '\''
                + ", mMsgIcon='" + msgIcon + '\''
                + ", mMsgTitle='" + msgTitle + '\''
                + ", mMsgContent='" + msgContent + '\''
                + ", mMsgJump='" + msgJump + '\''
                + ", mMsgPic='" + msgPic + '\''
                + ", mMsgIsRead=" + msgIsRead
                + '}';
    }
}
