/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a push message - content, title, description, topic, alias, user account, extras. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;
    private String topic;
    private String alias;
    private String userAccount;
    private boolean notified;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getTopic() { return topic; }
    public void setTopic(String v) { topic = v; }
    public String getAlias() { return alias; }
    public void setAlias(String v) { alias = v; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String v) { userAccount = v; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean v) { notified = v; }
    public Map<String, String> getExtra() { return extra; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},title={" + title + "},description={"
                + description + "},topic={" + topic + "},alias={" + alias + "},userAccount={" + userAccount + "}";
    }
}
