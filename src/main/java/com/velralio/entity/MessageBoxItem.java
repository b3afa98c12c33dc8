/*
 * Holds one message-box entry and decides whether it is public from its card number and the action
 * prefix of its link. Items are filled through setters, start out marked as new, and are
 * serializable with a fixed version id. MessageListComparator orders them by the date text in
 * mdate.
 */
package com.velralio.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageBoxItem implements Serializable, Comparable<MessageBoxItem> {

    private static final long serialVersionUID = 1L;

    private String title;
    private String id;

    private String content;
    private String mdate;

    /**
     * Zero, the default, makes isPublicMessage return true whatever urlstr holds.
     */
    private long elongCardNo = 0;

    /**
     * Every item starts as new until setNewMessage(false) is called.
     */
    private boolean isNewMessage = true;

    private String urlstr;
    
    private String activeId;

    private boolean isUpgrade;

    public MessageBoxItem() {
        super();
    }

    /**
     * Matches on title, content and mdate only. obj and those three fields of obj must be non-null
     * or a NullPointerException is thrown, while a null field on this item just makes the match
     * false.
     */
    public boolean equals(MessageBoxItem obj) {
        return obj.title.equals(title) && obj.content.equals(content) && obj.mdate.equals(mdate) ? true : false;
    }

    public String getActiveId() {
        return activeId;
    }

    public String getContent() {
        return this.content;
    }

    public long getElongCardNo() {
        return this.elongCardNo;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Boxes the primitive flag, so this never returns null; the setter unboxes and throws on a
     * null argument.
     */
    public Boolean getIsUpgrade() {
        return this.isUpgrade;
    }

    public String getTitle() {
        return this.title;
    }

    public String getmDate() {
        return this.mdate;
    }

    public String geturlstr() {
        return urlstr;
    }

    public boolean isNewMessage() {
        return isNewMessage;
    }

    /**
     * An empty link or an unset card number counts as public. Otherwise only the text before the
     * first colon, or the whole link if it has no colon, is checked against the listed action
     * names. Example: card 5 with "gotohotel:123" gives "gotohotel" and true, while "mailto:x"
     * gives "mailto" and false.
     */
    public boolean isPublicMessage() {
        if (TextUtils.isEmpty(urlstr) || elongCardNo == 0)
            return true;
        else {
            String goToName;
            if (urlstr.indexOf(":") < 0)
                goToName = urlstr;
            else
                goToName = urlstr.substring(0, urlstr.indexOf(":"));
            return goToName.equals("gotourl") || goToName.equals("http") || goToName.equals("gotoflight")
                    || goToName.equals("gotorailway") || goToName.equals("gotogroupondetail")
                    || goToName.equals("gotogroupon") || goToName.equals("gotohoteldetail")
                    || goToName.equals("gotohotel") || goToName.equals("gotocustom") || goToName.equals("gotolmhotel")
                    || goToName.equals("gotopoigroupon") || goToName.equals("gotopoihotel")
                    || goToName.equals("gotohotelcomment");
        }
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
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

    public void setIsUpgrade(Boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public void setNewMessage(boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmDate(String date) {
        mdate = date;
    }

    public void seturlstr(String uString) {
        urlstr = uString;
    }

    @Override
    public int compareTo(MessageBoxItem object) {

        return 0;
    }
}
