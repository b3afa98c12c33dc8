/*
 * Carries a content string and a paste flag, and is held as the etinf payload of
 * ApposeApicultureEntity; toString prints both values in a field=value form.
 */
package com.velralio.hotel.business.apposeapiculture.entity;

import java.io.Serializable;

public class ApposeApicultureEntitf implements Serializable {
    private String content;
    private boolean paste;

    public String getContent() {
        return content;
    }

    public boolean isPaste() {
        return paste;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPaste(boolean paste) {
        this.paste = paste;
    }

    @Override
    public String toString() {
        return "ApposeApicultureEntitf{" +
                "content='" + content + '\'' +
                ", paste=" + paste +
                '}';
    }
}
