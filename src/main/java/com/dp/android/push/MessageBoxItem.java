/*
 * Holds one push message as a serializable bean. PushChannelMsgReceiver fills it from a parsed
 * payload, and NotificationUtil copies its fields into intent extras. isPublicMessage classifies a
 * message by the scheme found before the first colon of its URL string. The equality and ordering
 * helpers look at only a few fields, or at none.
 */
package com.dp.android.push;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageBoxItem implements Serializable, Comparable<MessageBoxItem> {

    private static final long serialVersionUID = 1L;

    // 消息通道：1=在线推，2=消息中心，3=离线
    public static final String MESSAGE_TYPE_ONLINE = "1";
    public static final String MESSAGE_TYPE_MESSAGE_BOX = "2";
    public static final String MESSAGE_TYPE_OFFLINE = "3";

    // 消息id
    private String id;
    // 标题
    private String title;
    // 内容
    private String content;
    // url格式
    private String urlstr;
    // 发送时间
    private String mdate;
    /**
     * Meant to hold one of the MESSAGE_TYPE_ constants; PushChannelMsgReceiver sets
     * MESSAGE_TYPE_ONLINE ("1").
     */
    private String channel;
    /**
     * Sent as the "msgId" extra and used in the show and open reports. It is kept apart from id.
     */
    private String msgid;
    // 活动id
    private String activeid;
    // 推送id
    private String pushId;
    // 是否是升级推送
    private String isUpgrade;
    // vip名称
    private String vipName = "";
    // 会员卡号
    private long elongCardNo = 0;
    //是否为新消息
    private boolean isNewMessage = true;

    // 是否直接广播而不显示通知
    private boolean isNotificationMsg;

    /**
     * Two items match when title, content and date are all equal; every other field is ignored.
     * Each of the three fields must be non-null on the argument, or this throws
     * NullPointerException.
     */
    public boolean equals(MessageBoxItem another) {
        return another.title.equals(this.title) && another.content.equals(this.content) && another.mdate.equals(this.mdate);
    }


    public String getActiveId() {
        return activeid;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    /**
     * The default 0 means no card number is set, and isPublicMessage then returns true without
     * looking at the URL.
     */
    public long getElongCardNo() {
        return elongCardNo;
    }

    public String getId() {
        return id;
    }

    public String getIsUpgrade() {
        return isUpgrade;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getVipName() {
        return vipName;
    }

    public String getmDate() {
        return mdate;
    }

    public String geturlstr() {
        return urlstr;
    }

    /**
     * Starts as true and stays so until setNewMessage(false) is called.
     */
    public boolean isNewMessage() {
        return isNewMessage;
    }

    /**
     * When true, NotificationUtil.show sends the broadcast straight to ClickReceiver instead of
     * posting a notification. It defaults to false.
     */
    public boolean isNotificationMsg() {
        return isNotificationMsg;
    }

    /**
     * Returns true at once when the URL is empty or no card number is set. Otherwise the scheme is
     * the text before the first colon, or the whole string when there is no colon. Example:
     * "gotohotel:123" gives "gotohotel", which is listed, so the result is true; "gotoorder:5"
     * gives false.
     */
    public boolean isPublicMessage() {
        if (TextUtils.isEmpty(this.urlstr) || elongCardNo == 0) {
            return true;
        }

        String tmp;

        if (this.urlstr.indexOf(":") < 0) {
            tmp = this.urlstr;
        } else {
            tmp = this.urlstr.substring(0, this.urlstr.indexOf(":"));
        }

        // 公共消息的消息类别
        if (tmp.equals("gotourl") || tmp.equals("http")
                || tmp.equals("gotoflight") || tmp.equals("gotorailway")
                || tmp.equals("gotogroupondetail")
                || tmp.equals("gotogroupon") || tmp.equals("gotohoteldetail")
                || tmp.equals("gotohotel") || tmp.equals("gotocustom")
                || tmp.equals("gotolmhotel") || tmp.equals("gotopoigroupon")
                || tmp.equals("gotopoihotel") || tmp.equals("gotohotelcomment")) {
            return true;
        }

        return false;
    }

    public void setActiveId(String activeId) {
        this.activeid = activeId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setElongCardNo(long elongCardNo) {
        this.elongCardNo = elongCardNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUpgrade(String isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }

    public void setNotificationMsg(boolean notificationMsg) {
        isNotificationMsg = notificationMsg;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setmDate(String date) {
        this.mdate = date;
    }

    public void seturlstr(String urlstr) {
        this.urlstr = urlstr;
    }


    /**
     * Every pair compares as equal, so a stable sort such as Collections.sort leaves a list in its
     * current order.
     */
    @Override
    public int compareTo(MessageBoxItem another) {
        return 0;
    }
}
